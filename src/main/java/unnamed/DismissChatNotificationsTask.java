/*
 * Background job that dismisses each active notification with type code 2, one at a time by id,
 * using the chat home's activity as context.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Notification;

import java.util.ArrayList;

final class DismissChatNotificationsTask implements Runnable
{
	private ChatHomeFragment home;

	DismissChatNotificationsTask(final ChatHomeFragment fragment)
	{
		home = fragment;
	}

	@Override
	public final void run()
	{
		final ArrayList<Notification> notifications = Notification.getActiveNotifications(home.getActivity(), (short) 2);
		// A null list means there is nothing to dismiss.
		if (notifications != null)
		{
			for (final Notification notification : notifications)
			{
				Notification.dismissNotification(home.getActivity(), notification.getNotificationId());
			}
		}
	}
}
