package unnamed;

/**
 * Told the index of the page a paged layout now shows.
 */
public interface PageChangeCallback {
	void onPageChanged(int newPage);
}
