/*
 * Lists hourly weather details from a database result list, one row per record, showing the hour,
 * the temperature in the chosen unit and an icon. getView reuses a recycled row when it is given
 * one, fills it, and tags it with a new holder. The items list keeps the holder of each row it has
 * bound, swapping out the old tag first.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.WeatherDetail;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public final class WeatherDetailAdapter extends BaseAdapter {

	private Context context;
	private ResultList results;
	private ArrayList items = new ArrayList();
	private RelativeLayout.LayoutParams hourLayoutParams;
	
	public WeatherDetailAdapter(final ResultList results, final Context context) {
		this.context = context;
		this.results = results;
		this.hourLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The hour label's left margin is a tenth of the screen width, so 72 px on a 720 px wide
		// screen. One params object is shared by every row.
		int screenWidth = ScreenUtils.getScreenWidth(context);
		int marginLeft = screenWidth / 10;
		this.hourLayoutParams.setMargins(marginLeft, 0, 0, 0);
	}
	
	@Override
	public final int getCount() {
		return this.results.size();
	}
	@Override
	public final Object getItem(final int position) {
		return this.results.get(position);
	}
	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View view, final ViewGroup parent) {
		View currentView = view;
		
		if (currentView == null) {
			LayoutInflater vi = 
					(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			currentView = vi.inflate(R.layout.item_beweather_list_detail, null);
		}
		
		WeatherDetail weatherDetail = (WeatherDetail) this.results.get(position);
		
		// Temperatures are stored in Celsius and converted only when the chosen unit is "F".
		String temperatureUnit = WeatherDataHandler.getTemperatureUnit(this.context);
		int temperature = weatherDetail.getWeatherDetailTemperature();
		if(temperatureUnit.equals("F")){
			temperature = WeatherDataHandler.celsiusToFahrenheit(temperature);
		}
		
		WeatherDetailViewHolder viewHolder = new WeatherDetailViewHolder();
		viewHolder.hourText = ((TextView) currentView.findViewById(R.id.hour));
		viewHolder.hourText.setLayoutParams(this.hourLayoutParams);
		viewHolder.temperatureText = ((TextView) currentView.findViewById(R.id.temperature));
		viewHolder.iconView = ((ImageView)currentView.findViewById(R.id.icon_weather));
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				this.context.getString(R.string.simple_date_format_short_hour));
		// The local time is stored in seconds, so it is multiplied by 1000 for Date. Formatting in
		// UTC shows that stored value without adding the device's offset, so 3600 gives one
		// o'clock.
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = new Date(weatherDetail.getWeatherDetailLocalTime().longValue() * 1000L);
		String dateStr = dateFormat.format(date);
		
		viewHolder.hourText.setText(dateStr);
		viewHolder.temperatureText.setText(String.valueOf(temperature) + "°");
		viewHolder.iconView.setImageResource(this.context.getResources().getIdentifier(
				"meteo_" 
				+ String.valueOf(weatherDetail.getWeatherDetailWeatherCode())
				+ "_big", "drawable", this.context.getPackageName()));
		
		// Removing the view's previous holder before adding the new one keeps one entry per
		// recycled row instead of one per bind.
		this.items.remove(currentView.getTag());
		this.items.add(viewHolder);
		currentView.setTag(viewHolder);
		return currentView;
	}
	
}
