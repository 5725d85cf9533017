/*
 * Lists daily weather forecasts from a database result list, showing the date, low and high
 * temperatures, an icon and a detail button per row. getView inflates a row only when none is
 * recycled, and caches its views in a WeatherListViewHolder stored as the row's tag. Each detail
 * button gets a MoreDetailClickListener that writes the static selectedPosition. getView paints
 * the row at that position with the highlighted background. setResults swaps the result list and
 * triggers a redraw.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public final class WeatherListAdapter extends BaseAdapter {
	// Shared by all instances and starting at 0, so the first row is highlighted until a detail
	// button is clicked.
	public static int selectedPosition;
	Activity activity;
	private LayoutInflater inflater;
	private ResultList results;

	public WeatherListAdapter(final ResultList results, final Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.results = results;
	}

	@Override
	public final int getCount() {
		// A null or closed result list counts as empty, so the list shows no rows instead of
		// reading from a closed list.
		int count = 0;
		if (this.results != null && !this.results.isClosed()) {
			count = this.results.size();
		}
		return count;
	}

	
	@Override
	public final Object getItem(final int position) {
		return this.results.get(position);
	}

	// Every row reports id 0, whatever its position.
	@Override
	public final long getItemId(final int position) {
		return 0L;
	}

	@Override
	public final View getView(final int position, final View view, final ViewGroup parent) {
		WeatherListViewHolder udHolder;
		View currentView = view;
		if (currentView == null) {
			currentView = this.inflater.inflate(R.layout.item_beweather_list, null);
			
			udHolder = new WeatherListViewHolder();

			udHolder.dateText = (TextView) currentView.findViewById(R.id.lbl_weather_date);
			udHolder.lowTemperatureText = (TextView) currentView.findViewById(R.id.lbl_low_temperature);
			udHolder.highTemperatureText = (TextView) currentView.findViewById(R.id.lbl_high_temperature);
			udHolder.iconView = ((ImageView) currentView.findViewById(R.id.icon_weather));
			udHolder.container = (RelativeLayout) currentView.findViewById(R.id.cont_all);
			udHolder.moreDetailsButton = ((ImageView) currentView.findViewById(R.id.more_details));
			
			currentView.setTag(udHolder);
		} else {
			udHolder = (WeatherListViewHolder) currentView.getTag();
		}
		
		WeatherDetail weatherDetail = (WeatherDetail) results.get(position);
		
		String temperatureUnit = WeatherDataHandler.getTemperatureUnit(this.activity);
		int maxTemperature = weatherDetail.getWeatherDetailTemperatureHigh();
		int minTemperature = weatherDetail.getWeatherDetailTemperatureLow();
		if(temperatureUnit.equals("F")){
			maxTemperature = WeatherDataHandler.celsiusToFahrenheit(maxTemperature);
			minTemperature = WeatherDataHandler.celsiusToFahrenheit(minTemperature);
		}
		
		// A new listener is attached on every bind, so a recycled row reports its current position
		// rather than the one it was built for.
		udHolder.moreDetailsButton.setOnClickListener(new MoreDetailClickListener(this, position));
		udHolder.lowTemperatureText.setText(String.valueOf(minTemperature) + "° ");
		udHolder.highTemperatureText.setText(String.valueOf(maxTemperature) + "° ");
		udHolder.iconView.setImageResource(
				this.activity.getResources().getIdentifier(
						"meteo_" 
						+ String.valueOf(((WeatherDetail) this.results.get(position)).getWeatherDetailWeatherCode()) 
						+ "_big", "drawable", this.activity.getPackageName()));
		// Any index or parse failure is only logged, and the date text then keeps whatever the
		// recycled row showed before.
		try{
			Locale currentLocale = new Locale(this.activity.getString(R.string.current_language)); 
			SimpleDateFormat sdfDay = new SimpleDateFormat(
					this.activity.getString(R.string.day_in_month), currentLocale);
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					this.activity.getString(R.string.simple_date_format_small_mounth), currentLocale);

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			// adding 100 moves the yyyyMMdd value one month forward
			Long dateLong = 100 + ((WeatherDetail) this.results.get(position)).getWeatherDetailLocalDate();
			Date localDate = simpleDateFormat.parse(dateLong.toString());

			Calendar cal = Calendar.getInstance();
			cal.setTime(localDate);

			// The day of the shifted date picks a suffix resource, so day 2 reads
			// date_suffix_day2. That suffix replaces "/" in the short date before upper-casing.
			int day = cal.get(Calendar.DAY_OF_MONTH);
			String dateSuffixKey = "date_suffix_day" + String.valueOf(day);
			int dateSuffixId = this.activity.getResources().getIdentifier(dateSuffixKey, "string", this.activity.getPackageName());
			String dateSuffix = this.activity.getString(dateSuffixId);
			udHolder.dateText.setText(dateFormat.format(localDate).replace("/", dateSuffix).toUpperCase());
		} catch (IndexOutOfBoundsException exp) {
			exp.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Both branches set a background because recycled rows may still carry the highlight of
		// another position.
		if(position == selectedPosition){
			udHolder.container.setBackgroundDrawable( this.activity.getResources().getDrawable(
					R.drawable.weather_drawable_background_element_list_after_click) );
		} else {
			udHolder.container.setBackgroundDrawable( this.activity.getResources().getDrawable(
					R.drawable.weather_drawable_background_element_list) );
		}
		return currentView;
	}
	
	// Replaces the data source and asks the attached views to rebind.
	public final void setResults(ResultList newResults) {
		this.results = newResults;
		this.notifyDataSetChanged();
	}
}
