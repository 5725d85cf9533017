package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

/**
 * Click listener called after pressing the compose button
 */
final class ComposeClickListener implements View.OnClickListener {

	/**
	 * Facebook main fragment
	 * 
	 */
	private FacebookHomeFragment fragment;

	/**
	 * @param fragment
	 *            Facebook main fragment
	 */
	ComposeClickListener(FacebookHomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens a new NewPostFragment on every tap; no state is carried over from the home pager.
	 */
	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragment(new NewPostFragment());
	}
}
