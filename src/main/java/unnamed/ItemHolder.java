/*
 * Caches a row's label, check box and the ContactItem bound to it.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

final class ItemHolder
{
    TextView label;
    CheckBox checkBox;

    public ContactItem contact;

    private ItemHolder()
    {
    }

    ItemHolder(byte marker)
    {
        this();
    }
}
