package unnamed;

/**
 * The Class RefreshRunnable4.
 */
final class RefreshRunnable4 implements Runnable {
	
	/** The fragment. */
	private FocusableMailFragment fragment;
	
	/**
	 * Instantiates a new refresh runnable4.
	 *
	 * @param fragment the fragment
	 */
	RefreshRunnable4(FocusableMailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
        // Declining only hides the loader; the request is not dispatched.
        fragment.hideLoader();
    }

}
