/*
 * Keeps the sponsor list and its select-all label in step with the select-all checkbox. Checking
 * it selects every contact and offers "deselect all"; unchecking clears the selection and offers
 * "select all".
 */
package unnamed;

import android.widget.CompoundButton;

import com.be.djezzy.R;

final class SelectAllCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private SettingsSponsorFragment fragment;

    SelectAllCheckedChangeListener(SettingsSponsorFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Reads the checkbox itself rather than the isChecked argument; both give the new state
        // when this callback runs.
        if (this.fragment.selectAllCheckBox.isChecked())
        {
            fragment.sponsorAdapter.selectAll();
            fragment.selectAllLabel.setText(fragment.getString(R.string.sponsor_deselect_all));
            return;
        }
        fragment.sponsorAdapter.clearSelection();
        fragment.selectAllLabel.setText(this.fragment.getString(R.string.sponsor_select_all));
    }


}
