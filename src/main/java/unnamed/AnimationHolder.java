/*
 * Pairs a list position with the Animator that was started for a view at that position.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;

final class AnimationHolder {
	public int position;
	public Animator animator;

	public AnimationHolder(final int position, final Animator animator) {
		this.position = position;
		this.animator = animator;
	}

}
