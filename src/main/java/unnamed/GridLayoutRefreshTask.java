package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;

/**
 * Runs once the new pages are laid out: rebuilds the page indicator row.
 */
public final class GridLayoutRefreshTask implements Runnable {
	private PagedDragDropGridLayout layout;

	public GridLayoutRefreshTask(PagedDragDropGridLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		PagedDragDropGridLayout.updateIndicators(layout);
	}
}
