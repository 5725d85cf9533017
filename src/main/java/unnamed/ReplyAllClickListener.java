/*
 * Reply-to-all button of the reply popup: it opens the email reply for the shown email with true
 * as the second argument, then closes the popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ReplyAllClickListener implements View.OnClickListener {
	private EmailDetailFragment fragment;
	
	ReplyAllClickListener(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		((MainActivity) fragment.getActivity()).showEmailReply(fragment.email.getEmailId(), true);
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
