/*
 * BaseTask that sets the main activity's bottom-menu-open flag to true. MenuToggleClickListener
 * runs it with the opening animations, and ClearFlagTask resets it.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Marks the bottom menu as open.
 * 
 */
public final class ShowFlagTask extends BaseTask {
    private AbstractMainActivity activity;

    ShowFlagTask(AbstractMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        AbstractMainActivity.setBottomMenuOpen(this.activity, true);
    }
}
