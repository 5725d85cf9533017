package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedLayout;

/**
 * Runs once the scroll view is laid out after a page scroll without animation: the page now shown
 * becomes the current page, and the page change listener is told when it changed.
 */
public final class PagedScrollTask implements Runnable {
	private PagedLayout layout;

	public PagedScrollTask(PagedLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		updateCurrentPage(layout);
	}

	/**
	 * The page is the scroll position rounded to the nearest page, e.g. 1400 px at 720 px a page
	 * gives page 2.
	 */
	static void updateCurrentPage(PagedLayout layout) {
		int pageWidth = PagedLayout.getPageWidth(layout);
		if (pageWidth <= 0) {
			return;
		}
		int page = Math.round((float) PagedLayout.getScrollView(layout).getScrollX() / pageWidth);
		if (page != PagedLayout.getCurrentPage(layout)) {
			PagedLayout.setCurrentPage(layout, page);
			if (PagedLayout.getPageChangedListener(layout) != null) {
				PagedLayout.getPageChangedListener(layout).onPageChanged(page);
			}
		}
	}
}
