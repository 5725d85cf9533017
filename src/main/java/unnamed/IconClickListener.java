package unnamed;

import android.view.View;

import com.syvetec.android.ui.pageddragdropgridlayout.IconView;
import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;

/**
 * Click on one icon of the grid: passed on, with its place, to the grid's icon click callback if
 * one is set.
 */
public final class IconClickListener implements View.OnClickListener {
	private PagedDragDropGridLayout layout;
	private IconView icon;
	private int page;
	private int x;
	private int y;

	public IconClickListener(PagedDragDropGridLayout layout, IconView icon, int page, int x, int y) {
		this.layout = layout;
		this.icon = icon;
		this.page = page;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void onClick(View view) {
		if (PagedDragDropGridLayout.getIconClickListener(layout) != null) {
			PagedDragDropGridLayout.getIconClickListener(layout).onIconClicked(icon, page, x, y);
		}
	}
}
