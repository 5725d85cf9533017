package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Debug dump: the "old view" button shows or hides the response view of the selected log.
 */
public final class DebugClickListener implements View.OnClickListener {

	private FrameLayout oldViewContainer;

	public DebugClickListener(FrameLayout oldViewContainer) {
		this.oldViewContainer = oldViewContainer;
	}

	@Override
	public void onClick(View v) {
		oldViewContainer.setVisibility(oldViewContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
