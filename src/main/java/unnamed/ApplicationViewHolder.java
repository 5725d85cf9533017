/*
 * Holds the name and icon views of one application row; ApplicationListAdapter.getView fills both
 * fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ApplicationViewHolder extends ViewHolder {

	 TextView name;
	 ImageView icon;
}
