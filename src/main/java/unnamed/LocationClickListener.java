package unnamed;

import android.view.View;

/**
 * Starts a weather search for the device location.
 */
final class LocationClickListener implements View.OnClickListener {

    /** This is the SearchTextWatcher2 we're a part of. */
    private SearchTextWatcher2 textWatcher;

    /** Constructor logic.
     * @param watcher This is the SearchTextWatcher2 that we're owned by. */
    LocationClickListener(SearchTextWatcher2 watcher) {

        this.textWatcher = watcher;

    }

    @Override
    public void onClick(View v) {

        // The flag is set before requesting updates, so onLocationUpdated searches when a fix
        // arrives.
        WeatherHomeFragment.locationRequested = true;

        AppLog.requestLocationUpdate(textWatcher.owner.getActivity());

        if (textWatcher.owner.lastLocation != null) {

            // With a known location the search runs at once, so the flag is cleared to prevent a
            // second search.
            WeatherHomeFragment.locationRequested = false;

            textWatcher.owner.searchWeather("#" + textWatcher.owner.lastLocation.getLatitude() + "," + textWatcher.owner.lastLocation.getLongitude());

        }
        else {

            textWatcher.owner.showGpsSearchPopup();

        }

    }

}
