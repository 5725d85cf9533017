/*
 * Back-stack listener that calls onFragmentChanged on the activity given at construction each time
 * the fragment back stack changes.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.syvetec.android.bebound.AbstractActivity;

public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

	private AbstractActivity activity;

	public BackStackChangeListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackStackChanged() {
		activity.onFragmentChanged();
	}

}
