/*
 * BaseTask that sets the main activity's bottom-menu-open flag to false when run. ShowFlagTask is
 * the counterpart that sets it back to true.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Marks the bottom menu as closed.
 * 
 */
public final class ClearFlagTask extends BaseTask {
    private AbstractMainActivity activity;

    public ClearFlagTask(AbstractMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        AbstractMainActivity.setBottomMenuOpen(this.activity, false);
    }
}
