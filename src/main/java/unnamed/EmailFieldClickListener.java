/*
 * Starts the host activity's Google sign-in when the email field is clicked, reporting back to the
 * add-account fragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class EmailFieldClickListener implements View.OnClickListener {
	private AddMailAccountFragment fragment;

	EmailFieldClickListener(AddMailAccountFragment context) {
		fragment = context;
	}
	
	public final void onClick(View v) {
		((MainActivity)fragment.getActivity()).startGoogleLogin(fragment);
	}
}
