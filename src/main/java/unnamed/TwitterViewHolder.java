/*
 * Holds the author, preview and date labels of one post row; TwitterListAdapter.createHolder fills
 * all three.
 */
package unnamed;

import android.widget.TextView;

public final class TwitterViewHolder extends ViewHolder {

	TextView author;
	TextView preview;
	TextView date;
}
