package unnamed;

/**
 * A task run when an animation starts or ends (see AppUtils.playAnimations / playTogether).
 */
public abstract class AnimationEndRunnable implements Runnable {
}
