/*
 * Moves the fragment's bottom bar and horizontal scroll view together on each frame. It
 * interpolates the bar's left margin, the bar's width and the scroll X linearly from their start
 * to end values using the animation's interpolated time.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

final class TabScrollAnimation extends Animation {
	private TabCalendarFragment bar;
	private int endMargin;
	private int endScroll;
	private int endWidth;
	private int startMargin;
	private int startScroll;
	private int startWidth;

	TabScrollAnimation(final TabCalendarFragment bar, final int start, final int end, final int startWidth, final int endWidth, final int startScroll, final int endScroll) {
		super();
		this.bar = bar;
		this.startMargin = start;
		this.endMargin = end;
		this.startWidth = startWidth;
		this.endWidth = endWidth;
		this.startScroll = startScroll;
		this.endScroll = endScroll;
	}

	@Override
	protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
		final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.bar.bottomBar.getLayoutParams();
		if (layoutParams != null) {
			// Example: a margin going from 100 to 300 gives 200 at time 0.5; each value is
			// truncated to int.
			layoutParams.setMargins((int) (this.startMargin + (this.endMargin - this.startMargin) * interpolatedTime), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
			layoutParams.width = (int) (this.startWidth + (this.endWidth - this.startWidth) * interpolatedTime);
		}
		this.bar.scrollView.scrollTo((int) (this.startScroll + (this.endScroll - this.startScroll) * interpolatedTime), 0);
		// Assigning the params again makes the bar lay out with the new margin and width.
		this.bar.bottomBar.setLayoutParams(layoutParams);
	}
}
