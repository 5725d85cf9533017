package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Shows the selected entry unless the app menu list is locked, then hides the menu
 * 
 */
public final class ResultListener2 implements ItemSelectedListener {
    private AbstractMainActivity activity;

    public ResultListener2(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(ActionBarConfig entry) {
        if (!AbstractMainActivity.getAppMenuList(
                this.activity).locked) {
            this.activity.showBeAppDetail(entry);
        }
        // The menu hides on every selection, even when a locked list keeps the detail screen from
        // opening.
        this.activity.hideMenu();
    }
}
