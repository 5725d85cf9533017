/*
 * Caches the four text views of a translation row between binds.
 */
package unnamed;

import android.widget.TextView;

public final class TranslateViewHolder extends ViewHolder {
	TextView originText;
	TextView destinationText;
	TextView originLanguageText;
	TextView destinationLanguageText;
}
