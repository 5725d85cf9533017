/*
 * Feeds list scrolling into the adapter: scrolling is true while flinging or touch-scrolling,
 * which blocks LongPressRunnable, and every onScroll callback hides any labels left open.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollListener implements android.widget.AbsListView.OnScrollListener {
    private SlidingMenuAdapter adapter;


    ScrollListener(SlidingMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    final public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle state gives false, which allows long-press slides again.
        adapter.scrolling = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    }

    @Override
    final public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        adapter.hideOpenLabels();
    }
}
