/*
 * Starts a new conversation from the chat home by showing a FacebookChatFragment built without a
 * chat id; both the new-chat button and the empty-state button use it.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ChatNewClickListener implements View.OnClickListener
{
	private ChatHomeFragment home;

	ChatNewClickListener(final ChatHomeFragment creator)
	{
		home = creator;
	}

	@Override
	public final void onClick(final View v)
	{
		((MainActivity) home.getActivity()).showFragment(new FacebookChatFragment());
	}
}
