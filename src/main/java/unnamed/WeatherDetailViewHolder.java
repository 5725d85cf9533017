/*
 * Holds the hour, temperature and icon views of one hourly detail row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class WeatherDetailViewHolder {
		TextView hourText;
		TextView temperatureText;
		ImageView iconView;
	}
