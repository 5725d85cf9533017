/*
 * Lets a tap on the select-all label flip the checkbox, then selects or clears all contacts and
 * updates the label to match.
 */
package unnamed;

import android.view.View;

import com.be.djezzy.R;

final class SelectAllClickListener implements View.OnClickListener {
    private SettingsSponsorFragment fragment;

    SelectAllClickListener(SettingsSponsorFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        // setChecked also fires the checkbox's own change listener, which does the same select or
        // clear and label update that the lines below repeat.
        this.fragment.selectAllCheckBox.setChecked(!this.fragment.selectAllCheckBox.isChecked());
        if (this.fragment.selectAllCheckBox.isChecked())
        {
            fragment.sponsorAdapter.selectAll();
            fragment.selectAllLabel.setText(this.fragment.getString(R.string.sponsor_deselect_all));
            return;
        }
        fragment.sponsorAdapter.clearSelection();
        fragment.selectAllLabel.setText(this.fragment.getString(R.string.sponsor_select_all));

    }


}
