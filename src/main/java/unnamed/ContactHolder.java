/*
 * Caches a contact row's name view, check box and bound item in the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactHolder
{
    TextView nameView;
    CheckBox checkBox;

    ContactItem2 item;

    private ContactHolder()
    {
    }

    ContactHolder(byte marker)
    {
        this();
    }
}
