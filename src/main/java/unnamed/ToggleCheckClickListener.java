package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Click listener that inverts the sponsor select-all checkbox, then calls updateSelectAll.
 * setChecked notifies any change listener on that checkbox before the explicit updateSelectAll
 * call runs.
 */
public final class ToggleCheckClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    public ToggleCheckClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AbstractMainActivity.getSponsorSelectAllCheckBox(
                this.activity).setChecked(!AbstractMainActivity.getSponsorSelectAllCheckBox(
                        this.activity).isChecked());
        AbstractMainActivity.updateSelectAll(
                this.activity);
    }
}
