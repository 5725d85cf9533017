/*
 * Click handler that leaves the mailbox choice screen by asking the hosting MainActivity to show
 * its news fragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ActivityActionClickListener implements View.OnClickListener {
	private MailboxChoiceFragment fragment;

	ActivityActionClickListener(MailboxChoiceFragment ctx) {
		fragment = ctx;
	}
	public final void onClick(View arg0) {
        ((MainActivity)fragment.getActivity()).showNewsFragment();
	}
}
