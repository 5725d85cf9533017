package unnamed;

/**
 * Main screen without the action bar; the home and menu buttons stay.
 */
public abstract class NullSafeRunnableFragment extends MainFragmentBase {

	/** Runs the paid action of the screen, then the given task. */
	protected void performPurchase(Runnable then) {
	}
}
