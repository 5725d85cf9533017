/*
 * Whatever view was clicked, scrolls the paged layout to page index 2 with the second argument set
 * to true.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;

public final class PageSelectClickListener implements View.OnClickListener {

    private PagedDragDropGridLayout layout;

    public PageSelectClickListener(PagedDragDropGridLayout paged) {
        this.layout = paged;
    }

    @Override
    public final void onClick(View view) {
        PagedDragDropGridLayout.getPagedLayout(layout).scrollToPage(2, true);
    }
}
