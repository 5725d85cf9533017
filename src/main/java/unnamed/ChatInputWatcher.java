/*
 * Keeps the chat send button in step with the message box: after every edit, the fragment
 * re-evaluates the button through updateSendButton.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class ChatInputWatcher implements TextWatcher
{
	private FacebookChatFragment fragment;

	ChatInputWatcher(final FacebookChatFragment creator)
	{
		fragment = creator;
	}

	/**
	 * Only the after-change callback is used; the other two TextWatcher methods are required by
	 * the interface.
	 */
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
		// Unused
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		// Unused
	}

	@Override
	public final void afterTextChanged(final Editable s)
	{
		fragment.updateSendButton();
	}
}
