/*
 * Send button handler that passes the click on to the fragment's sendCurrentMessage.
 */
package unnamed;

import android.view.View;

final class ChatSendClickListener implements View.OnClickListener
{
	private FacebookChatFragment fragment;

	ChatSendClickListener(final FacebookChatFragment creator)
	{
		fragment = creator;
	}
	
	@Override
	public final void onClick(final View v)
	{
		fragment.sendCurrentMessage();
	}
}
