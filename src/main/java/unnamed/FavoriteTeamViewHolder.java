package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name and flag views of one favorite team row.
 */
public final class FavoriteTeamViewHolder {

	TextView name;
	ImageView flag;
}
