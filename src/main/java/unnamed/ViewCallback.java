package unnamed;

/**
 * Listener that FaderView and EnhancedScrollView keep (set by setOnStateChangeListener /
 * setOnScrollChangedListener); neither view calls anything on it.
 */
public interface ViewCallback {
}
