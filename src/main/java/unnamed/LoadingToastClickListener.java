/*
 * First save-button handler, which only shows a short please-wait toast until the first edit of
 * the email field replaces it.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.be.djezzy.R;

final class LoadingToastClickListener implements View.OnClickListener {
	private AddMailAccountFragment fragment;
	
	LoadingToastClickListener(AddMailAccountFragment context) {
		fragment = context;
	}
	public final void onClick(View v) {
		Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.loading_wait), Toast.LENGTH_SHORT).show();
	}
}
