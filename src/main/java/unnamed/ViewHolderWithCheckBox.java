package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder with two side images, a title and a check box; the fields are package-private.
 */
public final class ViewHolderWithCheckBox extends ViewHolder {

    /**
     * Left bitmap ImageView
     */
    ImageView leftImageView;

    /**
     * Right bitmap ImageView
     */
    ImageView rightImageView;

    /**
     * Body TextView
     */
    TextView titleView;

    /**
     * Body CheckBox
     */
    CheckBox checkBox;
}
