package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedLayout;

/**
 * Drags the pages with the finger and, on release, settles on a page: the next or previous one
 * when the finger moved more than a fifth of a page that way, else the page the drag began on.
 * It is also fed the grid's touches by IconDragTouchListener, so it scrolls the view itself.
 */
public final class PagedTouchListener implements View.OnTouchListener {
	private PagedLayout layout;
	private float downX;
	private int downScrollX;
	private int downPage;

	public PagedTouchListener(PagedLayout layout) {
		this.layout = layout;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int pageWidth = PagedLayout.getPageWidth(layout);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downScrollX = PagedLayout.getScrollView(layout).getScrollX();
				downPage = PagedLayout.getCurrentPage(layout);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!PagedLayout.isScrolling(layout)) {
					PagedLayout.getScrollView(layout).scrollTo(downScrollX + Math.round(downX - event.getX()), 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float moved = downX - event.getX();
				int page = downPage;
				if (moved > pageWidth / 5f && page < PagedLayout.getPages(layout).size() - 1) {
					page++;
				} else if (moved < -pageWidth / 5f && page > 0) {
					page--;
				}
				layout.scrollToPage(page, true);
				break;
			default:
				break;
		}
		return true;
	}
}
