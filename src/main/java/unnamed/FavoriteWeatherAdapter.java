/*
 * Binds saved favourite weather entries from a database result list into swipe-to-dismiss rows
 * that have an undo layout. The base adapter calls newView and createHolder to build a row and
 * cache its views, then calls bindView to fill it from a Weather entity. The delete button in the
 * undo view is registered under action id 55. A click on it reaches onUndoClick, which restores
 * the row content and reports the dismissal. onItemDismissed then passes the index to
 * deleteListener when one is set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Weather;
import com.syvetec.android.library.bebound.database.WeatherDetail;
import com.be.djezzy.R;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoView;
import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class FavoriteWeatherAdapter extends ResultUndoAdapter {
	
	/**
	 * Notified when an item has been dismissed.
	 */
  public HistoryActionListener deleteListener;

  public FavoriteWeatherAdapter(ResultList results, ListView listView) {
    super(results, listView);
  }

  /**
   * Looks up each child view once per inflated row, so bindView can fill the row without repeated
   * findViewById calls.
   */
  @Override
  protected final ViewHolder createHolder(View view) {
    WeatherViewHolder weatherViewHolder = new WeatherViewHolder();
    weatherViewHolder.cityText = ((TextView)view.findViewById(R.id.city));
    weatherViewHolder.temperatureText = ((TextView)view.findViewById(R.id.temperature));
    weatherViewHolder.iconView = ((ImageView)view.findViewById(R.id.icon_weather));
    weatherViewHolder.dateText = ((TextView)view.findViewById(R.id.lbl_weather_date));
    weatherViewHolder.favoriteIcon = ((ImageView)view.findViewById(R.id.icon_favorite));
    return weatherViewHolder;
  }

  /**
   * Maps the delete button to action id 55. onUndoClick tests for that same number, so both must
   * change together.
   */
  @Override
  protected final HashMap getDismissViews(ContextualUndoView undoView) {
    HashMap dismissViews = new HashMap();
    dismissViews.put(undoView.findViewById(R.id.bt_weather_delete), Integer.valueOf(55));
    return dismissViews;
  }

  @Override
  protected final int getCloseButtonId() {
    return R.id.bt_close_shortcuts_weather;
  }

  @Override
  protected final int getShortcutLayoutId() {
    return R.layout.item_beweather_shortcut;
  }

  @Override
  protected final int getUndoButtonId() {
    return R.id.bt_undo_dismiss_weather;
  }

  @Override
  protected final int getUndoLayoutId() {
    return R.layout.item_beweather_undo_favorit;
  }

  @Override
  protected final void bindView(int position, Entity entity, ViewHolder viewHolder) {
    Weather weather = (Weather)entity;
    final WeatherViewHolder holder = (WeatherViewHolder)viewHolder;
    // Keeps the text before the last ", " separator: "Paris, France" gives "Paris" and "A, B, C"
    // gives "A, B". A name without that separator is used whole, and the result is upper-cased.
    String city_bt = weather.getWeatherCity();
    if (weather.getWeatherCity().lastIndexOf(", ") != -1) {
      city_bt = weather.getWeatherCity().substring(0, weather.getWeatherCity().lastIndexOf(", "));
    }
    holder.cityText.setText(city_bt.toUpperCase());

    Locale locale = new Locale(context.getString(R.string.current_language));
    SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.simple_date_format_medium2), locale);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(weather.getWeatherDate());
    // The day of month picks a string resource by name, so day 3 looks up date_suffix_day3, and
    // that suffix replaces each "/" in the formatted date. This text is overwritten below whenever
    // detail rows exist.
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    String dateSuffixKey = "date_suffix_day" + String.valueOf(day);
    int dateSuffixId = context.getResources().getIdentifier(dateSuffixKey, "string", context.getPackageName());
    String dateSuffix = context.getString(dateSuffixId);
    holder.dateText.setText(String.format(dateFormat.format(weather.getWeatherDate()).replace("/", dateSuffix)));

    // Loads the daily detail rows for this entry. The list is closed after use whether or not it
    // has rows.
    ResultList details = WeatherDetail.findWeatherDetailDayList(this.context, weather.getWeatherId());
    if (details.size() > 0) {
      String firstLocalDate = "" + ((WeatherDetail)details.get(0)).getWeatherDetailLocalDate();
      // dayOffset turns the first row's yyyyMMdd date into the index of the row to show, and that
      // row supplies the date, temperatures and icon.
      int dayIndex = WeatherFragment.dayOffset(firstLocalDate);
      WeatherDetail detail = (WeatherDetail)details.get(dayIndex);
      SimpleDateFormat dayFormat = new SimpleDateFormat(context.getString(R.string.simple_date_format_medium3), locale);
      try {
        SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
        // Adding 100 to a yyyyMMdd value raises the month by one, so 20140315 becomes 20140415.
        // With the default lenient parsing, 20141215 becomes month 13 and rolls over to January
        // 2015. A parse failure is only logged and leaves the earlier date text.
        Long shiftedDate = detail.getWeatherDetailLocalDate() + 100L;
        Date date = parser.parse(String.valueOf(shiftedDate));
        holder.dateText.setText(dayFormat.format(date));
      } catch (ParseException e) {
        e.printStackTrace();
      }
      String temperatureUnit = WeatherDataHandler.getTemperatureUnit(context);
      // Stored values are Celsius and are truncated to short. With the "F" unit both values are
      // converted, and the row reads e.g. "25° | 14°".
      int high = detail.getWeatherDetailTemperatureHigh().shortValue();
      int low = detail.getWeatherDetailTemperatureLow().shortValue();
      if (temperatureUnit.equals("F")) {
        high = WeatherDataHandler.celsiusToFahrenheit(high);
        low = WeatherDataHandler.celsiusToFahrenheit(low);
      }
      holder.temperatureText.setText(String.valueOf(high) + "° | " + low + "°");
      // The icon is found by name from the weather code, so code 12 gives drawable meteo_12_big.
      holder.iconView.setImageResource(context.getResources().getIdentifier("meteo_" + String.valueOf(detail.getWeatherDetailWeatherCode()) + "_big", "drawable", context.getPackageName()));
    }
    details.close();

    holder.favoriteIcon.setImageResource(R.drawable.option_favoris);

    // An entry received with an error shows the error icon, and one not yet received shows the
    // pending icon. In both cases the temperature is hidden and the icon set above is replaced.
    // Only a received, error-free entry makes the temperature visible again, which matters because
    // rows are recycled.
    if (!weather.getWeatherHasBeenReceived() || weather.getWeatherHasError()) {
      if (weather.getWeatherHasBeenReceived() && weather.getWeatherHasError()) {
        holder.iconView.setImageResource(R.drawable.flight_erreur_envoi);
        holder.temperatureText.setVisibility(View.GONE);
      } else if (!weather.getWeatherHasBeenReceived()) {
        holder.iconView.setImageResource(R.drawable.flight_envoi_en_cours);
        holder.temperatureText.setVisibility(View.GONE);
      }
    } else {
      holder.temperatureText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected final View newView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.item_beweather_list_favoris, null);
  }

  @Override
  protected final void onItemDismissed(int index) {
    super.onItemDismissed(index);
    if (deleteListener != null)
      deleteListener.onItemRemove(index);
  }

  @Override
  protected final void onUndoClick(int position, int actionId, ContextualUndoView undoView, View clickedView) {
    super.onUndoClick(position, actionId, undoView, clickedView);
    // Only the delete action registered in getDismissViews restores the content view and reports
    // the row as dismissed.
    if (actionId == 55) {
      undoView.displayContentView();
      notifyDismissed(position);
    }
  }
}
