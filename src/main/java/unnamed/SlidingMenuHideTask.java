/*
 * Hides the sliding menu at once: a list with top 100 and bottom 500 gets a top offset of -500 and
 * a bottom offset of 100, then is set to GONE.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.ui.SlidingMenuList;

public final class SlidingMenuHideTask implements Runnable {

    private SlidingMenuList list;

    public SlidingMenuHideTask(SlidingMenuList list) {
        this.list = list;
    }

    @Override
    public final void run() {
        SlidingMenuList.setTopOffset(list, -list.getBottom());
        SlidingMenuList.setBottomOffset(list, list.getTop());
        list.setVisibility(View.GONE);
    }
}
