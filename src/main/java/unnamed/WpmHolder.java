/*
 * Keeps the name view of a WpmAdapter row.
 */
package unnamed;

import android.widget.TextView;

public final class WpmHolder extends ViewHolder
{
    TextView nameView;
}
