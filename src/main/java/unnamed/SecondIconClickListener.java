package unnamed;

import android.view.View;

import com.syvetec.android.ui.FaderView;

/**
 * Default click on the second icon of a FaderView: slides that icon out, after which the other pair
 * is shown (see SlideOutAnimatorListener). Ignored while a slide runs.
 */
public final class SecondIconClickListener implements View.OnClickListener {
	private FaderView fader;

	public SecondIconClickListener(FaderView fader) {
		this.fader = fader;
	}

	@Override
	public final void onClick(View view) {
		if (!fader.animating) {
			fader.slideOutView(fader.iconSecond, 100L);
		}
	}
}
