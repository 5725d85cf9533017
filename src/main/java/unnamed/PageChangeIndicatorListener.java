/*
 * Resets every page indicator to its off image and then marks the one for the new page as on.
 * Tablets use their own drawables, while other devices also get bottom padding. The external
 * page-changed listener, if any, is notified afterwards.
 */
package unnamed;

import android.widget.ImageView;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;
import com.be.djezzy.R;

/**
 * The page change listener which refreshes the page indicators and
 * properly highlights the ones for correct pages
 */
public final class PageChangeIndicatorListener implements PageChangeCallback {

    private PagedDragDropGridLayout layout;

    public PageChangeIndicatorListener(PagedDragDropGridLayout paged) {
        layout = paged;
    }

    @Override
    public final void onPageChanged(int newPage) {

        // Every indicator is turned off first, so exactly the new page's indicator ends up on.
        for (ImageView imageView : PagedDragDropGridLayout.getPageIndicators(layout)) {

            if (AppUtils.isTablet(layout.getContext())) {
                imageView.setImageResource(R.drawable.icon_pagination_off);
            }
            else {
                imageView.setImageResource(R.drawable.ic_pagination_off);
                imageView.setPadding(0, 0, 0, PagedDragDropGridLayout.getIndicatorPadding(layout));
            }
        }
        if (AppUtils.isTablet(layout.getContext())) {
            // newPage indexes the indicator array directly, so it must be between 0 and the page
            // count minus one.
            PagedDragDropGridLayout.getPageIndicators(layout)[newPage].setImageResource(R.drawable.icon_pagination_on);

        } else {
            PagedDragDropGridLayout.getPageIndicators(layout)[newPage].setImageResource(R.drawable.ic_pagination_on);
            PagedDragDropGridLayout.getPageIndicators(layout)[newPage].setPadding(0, 0, 0,
                    PagedDragDropGridLayout.getIndicatorPadding(layout));
        }


        // Called only after the indicators are updated, so the listener sees them in their final
        // state.
        if (PagedDragDropGridLayout.getPageChangedListener(layout) != null) {
            PagedDragDropGridLayout.getPageChangedListener(layout).onPageChanged(newPage);
        }
    }
}
