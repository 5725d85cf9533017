/*
 * Checkbox listener that ignores which button changed and its new state. On every check change it
 * calls AbstractMainActivity.updateSelectAll for the stored activity.
 */
package unnamed;

import android.widget.CompoundButton;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private AbstractMainActivity activity;

    public CheckedChangeListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AbstractMainActivity.updateSelectAll(
                this.activity);
    }
}
