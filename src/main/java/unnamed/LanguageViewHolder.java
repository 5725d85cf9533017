/*
 * Holds the name label and check icon of one language row; LanguageAdapter.getView fills both
 * fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class LanguageViewHolder {

	 TextView name;
	 ImageView check;
}
