package unnamed;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * This class is a decorator for {@link BaseAdapter}s.<br/>
 * It provides basic functions for animating <code>Views</code> inside a
 * {@link ListView}.<br/>
 * Override {@link AnimationAdapter#getAnimators(ViewGroup, View)} to create
 * your own animations.
 */
public abstract class AnimationAdapter extends AdapterWrapper {

	/**
	 * Public switch checked in getView; when false, getView still returns views but starts no new
	 * entry animation.
	 */
	public boolean shouldAnimate = true;
	/**
	 * Keyed by the view's hashCode, so a recycled view can be matched to the animation still
	 * pending on it.
	 */
	private SparseArray pendingAnimators = new SparseArray();
	private long animationStartTime = -1;
	/**
	 * Only positions above this one animate, so scrolling back to earlier rows replays nothing.
	 */
	private int lastAnimatedPosition = -1;
	/**
	 * Set by an outer AnimationAdapter that wraps this one; a wrapped adapter skips its own
	 * animation and the outer one runs its animators instead.
	 */
	private boolean isWrapped;

	/**
	 * Use this constructor to animate the {@link View}s managed by this
	 * {@link AnimationAdapter}
	 */
	public AnimationAdapter(final BaseAdapter baseAdapter) {
		super(baseAdapter);
		if (baseAdapter instanceof AnimationAdapter) {
			((AnimationAdapter) baseAdapter).isWrapped = true;
		}
	}

	@Override
	public final View getView(final int position, final View view, final ViewGroup parent) {
		boolean willAnimate = false;
		if (!isWrapped) {
			// Precondition: listView must be set before the list calls getView, since the delay
			// below reads its visible range.
			if (listView == null) {
				throw new IllegalStateException("Call setListView() on this AnimationAdapter before setAdapter()!");
			}
			if (view != null) {
				// check if the position has changed
				final AnimationHolder pendingAnimator = (AnimationHolder) pendingAnimators.get(view.hashCode());
				if (pendingAnimator != null) {
					// A recycled view now showing another position hands its stale animator to c()
					// and drops the entry; for the same position no second animation is built.
					if (pendingAnimator.position != position) {
						pendingAnimator.animator.end();
						pendingAnimators.remove(view.hashCode());
					} else {
						willAnimate = true;
					}
				}
			}
		}

		final View returnView = super.getView(position, view, parent);

		if (!isWrapped) {
			if (!willAnimate && position > lastAnimatedPosition && !isWrapped && shouldAnimate) {
				if (animationStartTime == -1) {
					animationStartTime = System.currentTimeMillis();
				}
				// The view first gets an alpha-0 animator in its own set, passed 0L, built before
				// the entry animation in set2.
				final ObjectAnimator animatorX = ObjectAnimator.ofFloat(returnView, "alpha", 0);
				final AnimatorSet set = new AnimatorSet();
				set.play(animatorX);
				set.setDuration(0L);
				set.start();
				// The inner adapter's animators are merged in here because the inner adapter,
				// being wrapped, never animates itself.
				final Animator[] adapterAnimators = (baseAdapter instanceof AnimationAdapter) ? ((AnimationAdapter) baseAdapter).getAnimators(parent, returnView) : new Animator[0];
				final Animator[] selfAnimators = getAnimators(parent, returnView);

				final ObjectAnimator animator2 = ObjectAnimator.ofFloat(returnView, "alpha", 0, 1);
				final AnimatorSet set2 = new AnimatorSet();
				// Order is this adapter's animators, then the inner one's, then the 0-to-1 fade
				// last.
				set2.playTogether(mergeAnimators(adapterAnimators, selfAnimators, animator2));
				long delay = 0;
				// If more rows were animated than fit on screen, each new row gets one fixed
				// delay; otherwise rows are staggered from the first animation's start.
				if (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1 < lastAnimatedPosition) {
					delay = getAnimationDelay();
					if (listView instanceof GridView && Build.VERSION.SDK_INT >= 11) {
						// offset the delay by the column of the next item
						final int columns = ((GridView) listView).getNumColumns();
						// Column of the next item, e.g. 3 columns and lastAnimatedPosition 4 give
						// (4 + 1) % 3 = 2, so with a 100 ms delay the total is 100 + 2 * 100 = 300
						// ms.
						final int currentColumn = (lastAnimatedPosition + 1) % columns;
						final long helpDelay = getAnimationDelay();
						delay += currentColumn * helpDelay;
					}
				} else {
					// Example: delay 100, lastAnimatedPosition 2, started at T, now T + 50 gives
					// 100 * 3 + T + 150 - (T + 50) = 400 ms.
					delay = (getAnimationDelay() * (lastAnimatedPosition + 1) + animationStartTime + 150 - System.currentTimeMillis());
				}
				// Once the staggered time has passed the result goes negative, so it is clamped to
				// 0.
				set2.setStartDelay(Math.max(0, delay));
				set2.setDuration(getAnimationDuration());
				set2.start();
				pendingAnimators.put(returnView.hashCode(), new AnimationHolder(position, set2));
				lastAnimatedPosition = position;
			}
		}
		return returnView;
	}

	/**
	 * Combines all {@link Animator}s to a single array.
	 *
	 * @param adapter  animators from the decorated adapter
	 * @param adapters animators returned from {@link AnimationAdapter#getAnimators}
	 * @param animator finish with provided animator
	 * @return combination of both arrays
	 */
	private static Animator[] mergeAnimators(final Animator[] adapter, final Animator[] adapters, final Animator animator) {
		// One extra slot for the closing animator, e.g. 1 + 1 + 1 = 3 entries.
		final Animator[] returnAnimators = new Animator[adapter.length + adapters.length + 1];
		int index = 0;
		for (int i = 0; i < adapters.length; i++) {
			returnAnimators[index] = adapters[i];
			index++;
		}
		for (int i = 0; i < adapter.length; i++) {
			returnAnimators[index] = adapter[i];
			index++;
		}
		returnAnimators[returnAnimators.length - 1] = animator;
		return returnAnimators;
	}

	/**
	 * This method has to be overridden to return an array of {@link Animator} objects.<br/>
	 * <br/>
	 * Typically you need to instantiate a single {@link Animator} for each {@link View} parameter:<br/>
	 * <code>
	 * {@literal @}Override<br/>
	 * public Animator[] getAnimators(ViewGroup parent, View view) {<br/>
	    <span style="white-space:pre">	</span>return new Animator[] { ObjectAnimator.ofFloat(view, "alpha", 0, 1) };<br/>
	 * }
	 * </code><br/>
	 * <br/>
	 * Note: Do not set the {@link Animator}s target to another object since this may cause unpredictable behaviours.
	 */
	public abstract Animator[] getAnimators(ViewGroup parent, View view);

	/**
	 * Defines the duration of all animations in milliseconds.
	 */
	public abstract long getAnimationDuration();

	/**
	 * Defines the delay before each animation in milliseconds.
	 */
	public abstract long getAnimationDelay();

}
