package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Button of the request confirmation popup: runs its task, then closes the popup.
 */
final class ConfirmationClickListener implements View.OnClickListener {
	private AbstractMainActivity activity;
	private Runnable task;

	ConfirmationClickListener(AbstractMainActivity activity, Runnable task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		if (task != null)
			task.run();
		activity.dismissPopup();
	}
}
