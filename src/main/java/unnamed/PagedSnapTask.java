package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedLayout;

/**
 * Runs after the paged layout's first layout pass: puts the scroll view exactly on the current
 * page.
 */
public final class PagedSnapTask implements Runnable {
	private PagedLayout layout;

	public PagedSnapTask(PagedLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		layout.scrollToPage(PagedLayout.getCurrentPage(layout), false);
	}
}
