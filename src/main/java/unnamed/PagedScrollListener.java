package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedLayout;

/**
 * Scrolls the background along with the pages, slower, so the background spans all the pages:
 * e.g. 3 pages of 720 px over a 1080 px background move it 360 px while the pages move 1440.
 */
public final class PagedScrollListener implements OnHorizontalScrollListener {
	private PagedLayout layout;

	public PagedScrollListener(PagedLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onScrollChanged(int left, int top) {
		int pagesRange = PagedLayout.getContentLayout(layout).getWidth() - PagedLayout.getScrollView(layout).getWidth();
		int backgroundRange = PagedLayout.getBackgroundImage(layout).getWidth() - PagedLayout.getBackgroundScrollView(layout).getWidth();
		if (pagesRange > 0 && backgroundRange > 0) {
			PagedLayout.getBackgroundScrollView(layout).scrollTo(left * backgroundRange / pagesRange, 0);
		}
	}
}
