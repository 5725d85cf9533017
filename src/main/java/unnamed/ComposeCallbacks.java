package unnamed;

/**
 * Back-press handler that ComposeMessageActivity hands the back key to while one is set.
 */
public interface ComposeCallbacks {
	void onBackPressed();
}
