/*
 * Receives the ordered notify broadcast while the chat room is started. For notificationType 13 it
 * refreshes the messages and header, then aborts the broadcast so lower-priority receivers skip
 * it; any other type passes through untouched.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NotificationReceiver2 extends BroadcastReceiver {
    private ChatRoomFragment fragment;

    NotificationReceiver2(ChatRoomFragment ChatRoomFragment) {
        this.fragment = ChatRoomFragment;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getShortExtra("notificationType", (short) -1) == (short) 13) {
            this.fragment.refreshMessages();
            this.fragment.updateHeader();
            abortBroadcast();
        }
    }
}
