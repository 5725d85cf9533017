/*
 * Retry action for one message whose send failed: it closes the popup, sets the message's status
 * code to 5, redraws the list and sends the message again as a resend.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookChatMessage;

final class ChatResendClickListener implements View.OnClickListener
{
	private FacebookChatFragment fragment;
	private FacebookChatMessage message;

	ChatResendClickListener(final FacebookChatFragment creator, final FacebookChatMessage thisMessage)
	{
		fragment = creator;
		message = thisMessage;
	}

	@Override
	public final void onClick(final View v)
	{
		((MainActivity) fragment.getActivity()).dismissPopup();
		message.setFacebookChatMessageStatus((short) 5);
		// Refreshing before sending lets the list show the new status right away.
		fragment.adapter.refresh();
		fragment.sendMessage(message, true);
	}

}
