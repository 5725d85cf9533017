/*
 * Receives a contact's id, name, check box and new checked state.
 */
package unnamed;

import android.widget.CompoundButton;

public interface ContactCheckListener2
{
    public void onContactChecked(int contactId, String name, CompoundButton checkBox, boolean checked);
}
