package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class ActiveViewClickListener implements View.OnClickListener {
	private AbstractMainActivity activity;

	public ActiveViewClickListener(AbstractMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Clicks are forwarded only while an ActivityRunnableFragment is showing; any other fragment, or none,
		// ignores them.
		if (this.activity.currentFragment != null && (this.activity.currentFragment instanceof ActivityRunnableFragment)) {
			((ActivityRunnableFragment) this.activity.currentFragment).onActiveViewClick();
		}
	}
}
