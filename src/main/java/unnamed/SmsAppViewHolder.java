/*
 * Row holder keeping the label that SmsAppAdapter fills with an app's name and package.
 */
package unnamed;

import android.widget.TextView;

public final class SmsAppViewHolder extends ViewHolder {
	TextView appNameLabel;
}
