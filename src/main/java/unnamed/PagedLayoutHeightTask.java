package unnamed;

import android.widget.RelativeLayout;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;

/**
 * Gives the logo the height of the space between the top of the
 * layout and the top of the paged layout's scroll view
 */
public final class PagedLayoutHeightTask implements Runnable {

    private PagedDragDropGridLayout layout;

    public PagedLayoutHeightTask(PagedDragDropGridLayout paged) {
        this.layout = paged;
    }

    @Override
    public final void run() {
        // get current height
        int sHeight = PagedDragDropGridLayout.getPagedLayout(layout).scrollView.getTop()
                - layout.getTop();

        // if scrollview is (nearly) at top, 0 height
        if (sHeight <= ScreenUtils.dpToPx(25.0F, layout.getContext())) {
            // e.g. at density 2.0, 25 dp is 50 px, so a 40 px gap becomes 0.
            sHeight = 0;
        }

        // otherwise, set height of view to that height
        PagedDragDropGridLayout.setLogoLayoutParams((RelativeLayout.LayoutParams) PagedDragDropGridLayout.getLogoIcon(layout).getLayoutParams());
        // The logo params are kept in a shared static field, changed there and reapplied so the
        // new height takes effect.
        PagedDragDropGridLayout.getLogoLayoutParams().height = sHeight;
        PagedDragDropGridLayout.getLogoIcon(layout).setLayoutParams(PagedDragDropGridLayout.getLogoLayoutParams());
    }
}
