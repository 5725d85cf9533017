package unnamed;

/**
 * Told the new left and top scroll positions of an EnhancedHorizontalScrollView.
 */
public interface OnHorizontalScrollListener {
	void onScrollChanged(int left, int top);
}
