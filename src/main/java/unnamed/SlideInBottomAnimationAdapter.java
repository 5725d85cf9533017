package unnamed;

import android.view.View;
import android.widget.BaseAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * This class is a decorator for {@link BaseAdapter}s.<br/>
 * It slides the <code>Views</code> in from the bottom of the parent {@link ListView} of the area.
 */

public final class SlideInBottomAnimationAdapter extends SingleAnimationAdapter {

	private final long animationDelayMillis;
	private final long animationDurationMillis;

	public SlideInBottomAnimationAdapter(final BaseAdapter baseAdapter) {
		// Defaults: 100 ms between items, 300 ms per animation.
		this(baseAdapter, 100, 300);
	}

	private SlideInBottomAnimationAdapter(final BaseAdapter baseAdapter, final long animationDelayMillis, final long animationDurationMillis) {
		super(baseAdapter);
		this.animationDelayMillis = animationDelayMillis;
		this.animationDurationMillis = animationDurationMillis;
	}

	@Override
	public final long getAnimationDelay() {
		return this.animationDelayMillis;
	}

	@Override
	public final long getAnimationDuration() {
		return this.animationDurationMillis;
	}

	@Override
	public final Animator getAnimator(final View view) {
		// Moves the view from 500 px below its place up to 0 while the base class fades it in.
		return ObjectAnimator.ofFloat(view, "translationY", 500, 0);
	}
}
