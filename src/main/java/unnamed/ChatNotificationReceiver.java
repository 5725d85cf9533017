/*
 * Ordered-broadcast receiver owned by ChatTabsFragment: on a notification of type 13 it rebuilds
 * the chat tabs, refreshes the conversations tab title and aborts the broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatNotificationReceiver extends BroadcastReceiver {

    private ChatTabsFragment chatFragment;

    ChatNotificationReceiver(final ChatTabsFragment fragment) {
        super();
        chatFragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // Notifications of type 13 are consumed here and not passed on
        if (intent.getShortExtra("notificationType", (short) -1) == 13) {
            chatFragment.buildTabs();
            chatFragment.updateTabTitle(2);
            abortBroadcast();
        }

    }
}
