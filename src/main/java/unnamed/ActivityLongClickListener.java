/*
 * Builds a debug view for the activity on each long press and shows it in the activity's popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.library.bebound.utils.DebugUtils;

public final class ActivityLongClickListener implements View.OnLongClickListener {
	private AbstractMainActivity activity;

	public ActivityLongClickListener(AbstractMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		this.activity.showPopup(DebugUtils.createDebugView(this.activity));
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
