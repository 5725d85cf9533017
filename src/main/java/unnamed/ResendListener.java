/*
 * Handles the header button in reply-to-all mode. It builds a header download request for the
 * reply email and passes it to processRequest, which shows the loader or the coverage message.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.Request;

final class ResendListener implements View.OnClickListener {
	private FocusableMailFragment fragment;
	
	ResendListener(FocusableMailFragment thisFragment) {
		fragment = thisFragment;
	}

	@Override
	public final void onClick(View v) {
		final Request request = EmailModule.downloadEmailHeader(fragment.getActivity(), fragment.replyEmail.getEmailId());
		fragment.processRequest(request);
	}
}
