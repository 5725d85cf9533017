/*
 * Shows weather history entries from a database result list as swipe-to-dismiss rows. It uses the
 * same row layout and holder as the favourites list, but its own undo layout and action id 54. The
 * base adapter inflates a row through newView, caches its views through createHolder, and fills it
 * in bindView from a Weather entity and its daily detail rows. Tapping the delete button in the
 * undo view reaches onUndoClick, which restores the row and reports it dismissed. onItemDismissed
 * then passes the index to deleteListener if one is set.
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

/**
 * Weather history list.
 *
 */
public final class HistoryWeatherAdapter extends ResultUndoAdapter  {
	
	/**
	 * Notified when an item has been dismissed.
	 */
    public FavoritesActionListener deleteListener;

    public HistoryWeatherAdapter(ResultList results, ListView listView) {
        super(results, listView);
    }
    
    /**
     * Caches the five child views of a freshly inflated row, so later binds reuse them.
     */
    @Override
    protected final ViewHolder createHolder(View view) {
        WeatherViewHolder weatherViewHolder = new WeatherViewHolder();
        weatherViewHolder.cityText = ((TextView)view.findViewById(R.id.city));
        weatherViewHolder.temperatureText = ((TextView)view.findViewById(R.id.temperature));
        weatherViewHolder.iconView = ((ImageView)view.findViewById(R.id.icon_weather));
        weatherViewHolder.dateText = ((TextView)view.findViewById(R.id.lbl_weather_date));
        weatherViewHolder.favoriteIcon = ((ImageView) view.findViewById(R.id.icon_favorite));
        return weatherViewHolder;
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
        return R.layout.item_beweather_undo_history;
      }

    /**
     * The delete button is keyed to action id 54, the value onUndoClick tests for. The two numbers
     * have to stay in step.
     */
    @Override
    protected final HashMap getDismissViews(ContextualUndoView undoView) {
        HashMap dismissViews = new HashMap();
        dismissViews.put(undoView.findViewById(R.id.bt_weather_delete), Integer.valueOf(54));
        return dismissViews;
      }

      @Override
      protected final void onItemDismissed(int index)
      {
        // The base class handles the dismissal first. The listener, when present, then receives
        // the removed index.
        super.onItemDismissed(index);
        if (deleteListener != null)
        {
          deleteListener.onItemRemove(index);
          return;
        }
      }

      @Override
      protected final void bindView(int position, Entity entity, ViewHolder viewHolder) {
        Weather weather = (Weather)entity;
        final WeatherViewHolder holder = (WeatherViewHolder)viewHolder;
        // The city is cut at its last ", " separator, so "Lyon, France" becomes "LYON" after
        // upper-casing. Without a separator the whole name is kept.
        String city_bt = weather.getWeatherCity();
        String cityString = weather.getWeatherCity();
        if (cityString.lastIndexOf(", ") != -1) {
          city_bt = weather.getWeatherCity().substring(0, weather.getWeatherCity().lastIndexOf(", "));
        }
        holder.cityText.setText(city_bt.toUpperCase());

        Locale locale = new Locale(context.getString(R.string.current_language));
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.simple_date_format_medium2), locale);
        Calendar cal = Calendar.getInstance();
        cal.setTime(weather.getWeatherDate());
        // The suffix string is chosen by day of month, so the 21st uses resource
        // date_suffix_day21, and it replaces every "/" in the medium date. When detail rows exist,
        // this text is replaced by the detail date below.
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String dateSuffixKey = "date_suffix_day" + String.valueOf(day);
        int dateSuffixId = context.getResources().getIdentifier(dateSuffixKey, "string", context.getPackageName());
        String dateSuffix = context.getString(dateSuffixId);
        String dateStr = String.format(dateFormat.format(weather.getWeatherDate()).replace("/", dateSuffix));
        holder.dateText.setText(dateStr);
        
        // rest only decides whether detail rows exist and is closed after the block. A second
        // query, dayList, supplies the row and is closed as soon as the detail is read.
        ResultList rest = WeatherDetail.findWeatherDetailDayList(context, weather.getWeatherId());
        if (rest.size() > 0) {
          ResultList dayList = WeatherDetail.findWeatherDetailDayList(this.context, weather.getWeatherId());
          String firstLocalDate = String.valueOf(((WeatherDetail)dayList.get(0)).getWeatherDetailLocalDate());
          // dayOffset maps the first row's yyyyMMdd date to the index of the detail to display.
          int dayIndex = WeatherFragment.dayOffset(firstLocalDate);
          WeatherDetail detail = (WeatherDetail)dayList.get(dayIndex);
          dayList.close();
          SimpleDateFormat dayFormat = new SimpleDateFormat(context.getString(R.string.simple_date_format_medium3), locale);
          try {
            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
            // Adding 100 to a yyyyMMdd value bumps the month, so 20140630 becomes 20140730.
            // Lenient parsing, the default, rolls an invalid month forward, so month 13 becomes
            // January of the next year. On ParseException the date text keeps its earlier value.
            Long shiftedDate = 100L + detail.getWeatherDetailLocalDate();
            java.util.Date localDate = parser.parse(shiftedDate.toString());
            holder.dateText.setText(dayFormat.format(localDate));
          } catch (ParseException e) {
            e.printStackTrace();
          }
          String temperatureUnit = WeatherDataHandler.getTemperatureUnit(context);
          // Temperatures are kept in Celsius, read as shorts, and converted only when the chosen
          // unit is "F".
          int high = detail.getWeatherDetailTemperatureHigh().shortValue();
          int low = detail.getWeatherDetailTemperatureLow().shortValue();
          if (temperatureUnit.equals("F")) {
            high = WeatherDataHandler.celsiusToFahrenheit(high);
            low = WeatherDataHandler.celsiusToFahrenheit(low);
          }
          holder.temperatureText.setText(String.valueOf(high) + "° | " + low + "°");
          // Resolves the drawable named after the weather code, such as meteo_3_big for code 3.
          holder.iconView.setImageResource(context.getResources().getIdentifier("meteo_" + String.valueOf(detail.getWeatherDetailWeatherCode()) + "_big", "drawable", context.getPackageName()));
        }
        rest.close();
        holder.favoriteIcon.setImageResource(R.drawable.option_favoris);

        // Status overrides the detail icon. An entry received with an error gets the error icon,
        // and one not received gets the pending icon; both hide the temperature. A received entry
        // without an error shows the temperature again, which is needed because recycled rows may
        // still carry a hidden state.
        if ((!weather.getWeatherHasBeenReceived()) || (weather.getWeatherHasError())) {
          if ((weather.getWeatherHasBeenReceived()) && (weather.getWeatherHasError())) {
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
      protected final void onUndoClick(int position, int actionId, ContextualUndoView undoView, View clickedView) {
        super.onUndoClick(position, actionId, undoView, clickedView);
        // Restores the content and reports the dismissal only for the delete action id registered
        // above.
        if (actionId == 54) {
          undoView.displayContentView();
          notifyDismissed(position);
        }
      }
}
