/*
 * Holds the name, check icon and section layout of one team row; SportTeamAdapter.getView fills
 * all three.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SportTeamViewHolder {

	TextView name;
	ImageView check;
	RelativeLayout section;
}
