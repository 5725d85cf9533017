/*
 * Caches the views of one daily forecast row, including its background container and detail
 * button, between binds.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class WeatherListViewHolder {
		TextView lowTemperatureText;
		TextView dateText;
		TextView highTemperatureText;
		ImageView iconView;
		RelativeLayout container;
		ImageView moreDetailsButton;
	}
