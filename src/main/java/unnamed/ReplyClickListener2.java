/*
 * Plain reply button of the reply popup: it opens the email reply for the shown email with false
 * as the second argument, then closes the popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ReplyClickListener2 implements View.OnClickListener {
	private EmailDetailFragment fragment;
	
	ReplyClickListener2(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		((MainActivity) fragment.getActivity()).showEmailReply(fragment.email.getEmailId(), false);
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
