package unnamed;

/**
 * Base of the small tasks run at the start or the end of an animation.
 */
public abstract class BaseTask implements Runnable {
}
