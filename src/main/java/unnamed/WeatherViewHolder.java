/*
 * Holds the city, temperature, date, weather icon and favourite icon views of a saved weather row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class WeatherViewHolder extends ViewHolder {
	public TextView cityText;
	public TextView temperatureText;
	public ImageView iconView;
	public TextView dateText;
	public ImageView favoriteIcon;
}
