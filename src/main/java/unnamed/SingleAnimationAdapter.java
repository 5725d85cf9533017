package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.nineoldandroids.animation.Animator;

/**
 * This {@link AnimationAdapter} needs only one {@link Animator} for each {@link View}.
 */
public abstract class SingleAnimationAdapter extends AnimationAdapter {

	public SingleAnimationAdapter(final BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	/**
	 * Final, so subclasses supply exactly one animator per view through getAnimator; the parent is
	 * not passed on.
	 */
	@Override
	public final Animator[] getAnimators(final ViewGroup parent, final View view) {
		// The one-element array is merged with the fade-in by AnimationAdapter.
		return new Animator[] { getAnimator(view) };
	}

	/**
	 * This method has to be overridden to return an {@link Animator}.<br>
	 * <br>
	 * This method replaces {@link AnimationAdapter#getAnimators(ViewGroup, View)} for this class.<br/>
	 * <br/>
	 * Typically you need to create a single {@link Animator} for a {@link View} parameter:<br/>
	 * <code>
	 * {@literal @}Override<br/>
	 * public Animator getAnimator(View view) {<br/>
	    <span style="white-space:pre">	</span>return ObjectAnimator.ofFloat(view, "alpha", 0, 1);<br/>
	 * }
	 * </code><br/>
	 * <br/>
	 * Note: Do not set the {@link Animator}s target to another object since this may cause unpredictable behaviours.
	 */
	public abstract Animator getAnimator(View view);
}
