package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;

/**
 * Moves the trash container up out of the layout by its own height.
 */
public final class PagedLayoutScrollTask implements Runnable {

    private PagedDragDropGridLayout layout;

    public PagedLayoutScrollTask(PagedDragDropGridLayout paged) {
        this.layout = paged;
    }

    @Override
    public final void run() {
        // Height is read when run, after layout; e.g. 60 px tall gives translationY -60.
        AppUtils.setTranslationY(PagedDragDropGridLayout
                .getTrashContainer(layout), -PagedDragDropGridLayout.getTrashContainer(layout)
                .getHeight());
    }
}
