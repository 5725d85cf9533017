/*
 * Header tap on the conversation screen: it hides the keyboard when keyboardVisible is set and
 * otherwise triggers the activity's back action, so one tap never does both.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class HeaderClickListener implements View.OnClickListener {
	private ConversationFragment2 conversation;

	HeaderClickListener(ConversationFragment2 paramConversationFragment2) {
		conversation = paramConversationFragment2;
	}

	@Override
	public final void onClick(View paramView) {
		if (conversation.keyboardVisible) {
			conversation.hideKeyboardIfShown();
		} else
			((MainActivity) conversation.getActivity()).onBackPressed();
	}
}
