package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards taps on the day list to showDayAt.
 */
final class WeatherItemClickListener implements AdapterView.OnItemClickListener {

    /** This is the fragment who owns us. */
    private WeatherFragment fragment;

    /** Constructor logic.
     * @param fragment This is the fragment who owns us. */
    WeatherItemClickListener(WeatherFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Valid positions are 0..size - 1 of the current dayList. Any other position is logged and
        // ignored.
        if (position < fragment.dayList.size() && position >= 0) {

            fragment.showDayAt(position);

        }
        else {

            AppLog.logError("BeWeatherFragment",
                    "Aucun element trouv\u00e9 \u00e0 la position #" + position);

        }

    }

}
