/*
 * Broadcast receiver held by UserListFragment that acts only on notification type 13: it may clear
 * a stored message's notification flag, may mark the sender as having unread messages, and then
 * reloads the fragment's user list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvetec.android.library.bebound.database.BeChatMessage;

final class UserNotificationReceiver extends BroadcastReceiver {

    private UserListFragment fragment;

    UserNotificationReceiver(UserListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, so intents without type 13 are ignored entirely.
        short type = intent.getShortExtra("notificationType", (short) -1);

        if (type == 13) {
            long senderId = intent.getLongExtra("senderUserId", 0L);
            long messageId = intent.getLongExtra("messageId", 0L);
            boolean messageToRoom = intent.getBooleanExtra("isToRoom", false);

            // The notification flag is cleared and saved only when a message id is given and the
            // list fragment is in the foreground; an id with no stored message is skipped.
            if (messageId != 0 && UserListFragment.isInForeground) {
                BeChatMessage message = (BeChatMessage) DatabaseManager.getEntityManager(fragment.getActivity()).getRepository(BeChatMessage.class)
                        .findOneById(messageId);

                if (message != null) {
                    message.setBeChatMessageNeedNotification(false);
                    DatabaseManager.getEntityManager(fragment.getActivity()).persist(message);
                }
            }

            //mark unread messages only for the user, not for the room
            if (senderId != 0 && !messageToRoom) {
                ChatHandler.setUserHasUnreadMessages(context, senderId, true);
            }

            //load this user list from Database
            fragment.reloadUsers();
        }

    }
}
