/*
 * List listener that maps a clicked row position to the main activity's notification items and
 * opens that item with showMenuFragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * A menu item has been selected
 * 
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private AbstractMainActivity activity;

    public ItemClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions 0 to size-1 are opened. For example, position 3 in a three-item list
        // fails the test and is logged instead of throwing an index exception.
        if (position >= 0 && position < AbstractMainActivity.getNotificationItems(
                this.activity).size()) {
            AbstractMainActivity.showMenuFragment(
                    this.activity, AbstractMainActivity.getNotificationItems(
                            this.activity).get(position));
        } else {
            AppUtils.log("WPM",
                    "No Item found @ position #" + position);
        }
    }
}
