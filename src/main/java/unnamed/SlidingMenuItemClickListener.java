/*
 * Maps a tapped sliding menu row to its ActionBarConfig by id and passes it to the list's
 * item-selected listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.ui.SlidingMenuList;

public final class SlidingMenuItemClickListener implements AdapterView.OnItemClickListener {

    private SlidingMenuList list;

    public SlidingMenuItemClickListener(SlidingMenuList slidingmenulist) {

        this.list = slidingmenulist;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Without a listener, the click is ignored.
        if (SlidingMenuList.getItemSelectedListener(this.list) == null) {
            return;
        }

        for (ActionBarConfig item : SlidingMenuList.getItems(this.list)) {

            // Items are matched by id, not by position; the first match wins, and a click with no
            // match does nothing.
            if (item.id == id) {
                SlidingMenuList.getItemSelectedListener(this.list).onItemSelected(item);
                return;
            }
        }

    }
}
