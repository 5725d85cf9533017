/*
 * Closes the popup currently shown by the hosting MainActivity when the chat screen's back control
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ChatBackClickListener implements View.OnClickListener
{
	private FacebookChatFragment fragment;

	ChatBackClickListener(final FacebookChatFragment creator)
	{
		fragment = creator;
	}

	@Override
	public final void onClick(final View v)
	{
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
