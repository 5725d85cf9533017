/*
 * Handles a click on a weather day entry: it closes the popup, switches the current weather
 * fragment to the day selected in the list adapter, and reloads that day's details. Details
 * already stored for the day are shown at once. When none are stored, a request is built and is
 * then handed to confirmation, shown with a loader, or reported as an error.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.WeatherDetail;
import com.be.djezzy.R;

public final class WeatherDetailClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;
    private PopupWindow popup;

    public WeatherDetailClickListener(AbstractMainActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
        // The cast requires the current fragment to be a WeatherFragment, and any other fragment
        // throws ClassCastException.
        WeatherFragment weatherFragment = (WeatherFragment) this.activity.currentFragment;
        weatherFragment.showDayAt(WeatherListAdapter.selectedPosition);
        // The old day list is closed before a fresh query replaces it in the same field.
        if (weatherFragment.dayList != null) {
            weatherFragment.dayList.close();
        }
        weatherFragment.dayList = WeatherDetail.findWeatherDetailDayList(weatherFragment.getActivity(), weatherFragment.weather.getWeatherId());
        // selectedPosition indexes both the new day list and the day shown above, so it must lie
        // within the list's size.
        weatherFragment.dayOfWeek = ((WeatherDetail) weatherFragment.dayList.get(WeatherListAdapter.selectedPosition)).getWeatherDetailDayOfWeek();
        weatherFragment.dayAdapter.setResults(weatherFragment.dayList);
        weatherFragment.previousDayList = WeatherDataHandler.findWeatherDetails(weatherFragment.getActivity(), weatherFragment.weather.getWeatherId(), ((WeatherDetail) weatherFragment.dayList.get(WeatherListAdapter.selectedPosition)).getWeatherDetailLocalDate().longValue());
        // An empty result for the selected local date means no details are stored, so a request
        // for the stored day-of-week value is built instead.
        if (weatherFragment.previousDayList.size() == 0) {
            weatherFragment.weatherRequest = WeatherDataHandler.requestWeatherDetailDay(weatherFragment.getActivity(), weatherFragment.weather, weatherFragment.dayOfWeek.shortValue());
            Request request = weatherFragment.weatherRequest;
            if (request.couldBeSentNow()) {
                // A request that awaits user confirmation is passed to runWithConfirmation with a
                // loading task and a refresh task. Otherwise, the loader text is filled in with
                // the city name and the loader is shown.
                if (request.isWaitingUserConfirmation()) {
                    weatherFragment.runWithConfirmation(new WeatherLoadingTask(weatherFragment, request), new RefreshWeatherTask(weatherFragment));
                } else {
                    weatherFragment.setLoaderText(String.format(weatherFragment.getActivity().getResources().getString(R.string.weather_sub_loader), new Object[]{((TextView) weatherFragment.findViewById2(R.id.lbl_weather_name_city)).getText().toString()}));
                    weatherFragment.showLoader();
                }
            } else {
                weatherFragment.hideLoader();
                weatherFragment.showRequestError(weatherFragment.getActivity(), weatherFragment.weatherRequest);
                weatherFragment.collapseIfExpanded();
            }
        } else {
            weatherFragment.showResults(weatherFragment.previousDayList);
        }
    }
}
