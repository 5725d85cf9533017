/*
 * Receiver for the conversation screen that acts only on notification type 13. When the sender is
 * the open contact and the message is not to a room, it marks that contact read and clears that
 * message's notification. Every type-13 broadcast then reloads the messages and aborts the ordered
 * broadcast so lower-priority receivers skip it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NotificationReceiver extends BroadcastReceiver {
	private ConversationFragment2 conversation;

	NotificationReceiver(ConversationFragment2 paramConversationFragment2) {
		conversation = paramConversationFragment2;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// The fallback of -1 for a missing extra never equals 13, so such intents are ignored.
		if (paramIntent.getShortExtra("notificationType", (short) -1) == 13) {
			long userId = paramIntent.getLongExtra("senderUserId", 0L);
			long messageId = paramIntent.getLongExtra("messageId", 0L);
			boolean isToRoom = paramIntent.getBooleanExtra("isToRoom", false);

			// A missing sender extra defaults to 0, which this check treats as no sender.
			if ((userId != 0L) && (!isToRoom)
					&& (userId == conversation.contact.getBeChatUserId())) {
				ChatHandler
						.setUserHasUnreadMessages(paramContext, userId, false);
				ChatHandler
						.clearMessageNotification(paramContext, messageId, false);
			}

			conversation.refreshMessages();
			abortBroadcast();
		}
	}
}
