package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedLayout;

/**
 * Ends an animated page scroll: the page now shown becomes the current page (the page change
 * listener is told when it changed) and scrolling is allowed again.
 */
public final class PagedFlagResetTask implements Runnable {
	private PagedLayout layout;

	public PagedFlagResetTask(PagedLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		PagedScrollTask.updateCurrentPage(layout);
		PagedLayout.resetScrolling(layout, false);
	}
}
