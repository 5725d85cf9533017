/*
 * Starts a request on a tap unless the fragment's loader is already showing. In that case it only
 * shows a short wait toast, so requests do not overlap.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.be.djezzy.R;

final class PendingRequestClickListener implements View.OnClickListener {
	
	private MailListFragment owner;
	
	PendingRequestClickListener(MailListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (owner.isLoaderShown()) {
			MailListFragment.showToast(owner, R.string.please_wait_pending_request,
					Toast.LENGTH_SHORT);
		} else {
			MailListFragment.startRequest(owner);
		}
	}
}
