package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.melvin.biamont.semimodalmenu.activity.SMMFragmentActivity;

/**
 * A touch on the overlay above the content closes the semi-modal menu; the touch goes no further.
 */
final class OverlayTouchListener implements View.OnTouchListener {
	private SMMFragmentActivity activity;

	OverlayTouchListener(SMMFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.closeMenu();
		}
		return true;
	}
}
