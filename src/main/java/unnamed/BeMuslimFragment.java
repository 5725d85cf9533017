/*
 * Hosts a tabbed pager of prayer-related screens and relays shared events to its tabs. Once the
 * pager is wired to its tab indicator, location updates are saved to preferences and pushed into
 * the qibla tab (adapter position 1) and the mosque tab (position 3). Orientation updates rotate
 * that qibla tab's compass and arrow, and received data goes to the mosque tab. checkGps either
 * reports disabled GPS and opens settings after a delay, or shows a loading popup whose views live
 * in static fields of WeatherHomeFragment and are animated by cycleGpsIcons through
 * IconCycleRunnable.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;
import com.viewpagerindicator.TabPageIndicator;

public class BeMuslimFragment extends BaseFragment {
    private MuslimTabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Last fix passed to onLocationChanged; null until the first one arrives.
     */
    public Location location = null;
    /**
     * Posts the dot-animation steps; checkGps clears its queue before restarting the cycle, so
     * this handler never holds two chains at once.
     */
    private final Handler iconHandler = new Handler();


    /**
     * Latches after the first disabled-GPS toast so later checkGps calls stay silent; the same
     * value is copied into WeatherHomeFragment's static flag.
     */
    boolean gpsErrorShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_muslim_main, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppUtils.trackScreen(getActivity(), "Be-Muslim Screen");

        // Tabs are child fragments of this one, and the adapter also gets this fragment as a
        // back-reference.
        pagerAdapter = new MuslimTabPagerAdapter(getChildFragmentManager(), getActivity(), this);

        viewPager = (ViewPager) findView(R.id.muslim_tabs_pager);

        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator tabPageIndicator = (TabPageIndicator) findView(R.id.indicator);

        tabPageIndicator.setViewPager(viewPager);

        // -1 is the default when no city id has been saved in the key_selected_city preference
        // file.
        int cityId = getActivity().getSharedPreferences("key_selected_city", 0).getInt("key_selected_city", -1);
        // With no city chosen, the whole back stack is popped, the activity re-sorts its items and
        // a repeating reminder is scheduled for NotifyReceiver. Otherwise up to four pages on each
        // side of the current one stay attached while swiping.
        if (cityId == -1) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ((MainActivity) getActivity()).sortItems();
            PrayerAlarms.scheduleRepeatingReminder(getActivity(), NotifyReceiver.class);
        } else {
            viewPager.setOffscreenPageLimit(4);
        }

        // Loads the title font from assets and applies it to the screen name view.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AraAqeeq-Bold.otf");
        ((TextView) findView(R.id.tv_be_muslim_name)).setTypeface(tf);
    }
    public final void checkGps() {
        if (!AppUtils.isGpsEnabled(getActivity())) {
            if(!gpsErrorShown) {
                showToast(getActivity().getString(R.string.gps_off_error),Toast.LENGTH_SHORT);

                // Runs on its own thread because GpsDelayRunnable sleeps, and sleeping on the UI
                // thread would freeze it.
                new Thread(new GpsDelayRunnable(this)).start();

                WeatherHomeFragment.gpsErrorShown = gpsErrorShown = true;

            }
        } else {
            WeatherHomeFragment.popupLayout = null;
            // Marks a fix as pending; onLocationChanged clears the flag when the next location
            // arrives.
            WeatherHomeFragment.locationRequested = true;
            String locationSearching = getString(R.string.gps_searching_error);


            // popupLayout is cleared just above, so this branch always runs. Each call inflates a
            // new popup and restarts the dot cycle.
            if(WeatherHomeFragment.popupLayout == null) {
                WeatherHomeFragment.popupLayout = (RelativeLayout) View.inflate(getActivity(), R.layout.popup_bemuslim_loading_gps, null);

                WeatherHomeFragment.messageView = (TextView)WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_message);
                WeatherHomeFragment.dot1 = WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_verif_1);
                WeatherHomeFragment.dot2 = WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_verif_2);
                WeatherHomeFragment.dot3 = WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_verif_3);
                // Starting at 1 makes the first frame show two dots, because cycleGpsIcons
                // increments before drawing.
                WeatherHomeFragment.dotCount = 1;
                iconHandler.removeCallbacksAndMessages(null);
                cycleGpsIcons();
            }
            // The searching message is set and the popup handed to the activity on every call with
            // GPS on.
            WeatherHomeFragment.messageView.setText(locationSearching);
            ((MainActivity) getActivity()).showPopup(WeatherHomeFragment.popupLayout);
        }
    }

    /**
     * Called when the location has changed.
     * <p/>
     * <p> There are no restrictions on the use of the supplied Location object.
     *
     * @param location The new location, as a Location object.
     */
    @Override
    public final void onLocationChanged(Location location) {
        this.location = location;
        // Each coordinate is stored as a float in its own preference file under a key of the same
        // name; onOrientationChanged reads them back when the qibla tab has no longitude yet.
        SharedPreferences longitudePreferences = getActivity().getSharedPreferences("muslimLastLongitude", 0);
        if (longitudePreferences != null) {
            longitudePreferences.edit().putFloat("muslimLastLongitude", (float)this.location.getLongitude()).commit();
        }
        SharedPreferences latitudePreferences = getActivity().getSharedPreferences("muslimLastLatitude", 0);
        if (latitudePreferences != null) {
            latitudePreferences.edit().putFloat("muslimLastLatitude", (float)this.location.getLatitude()).commit();
        }

        if (this.location != null) {
            if (WeatherHomeFragment.locationRequested) {
                WeatherHomeFragment.locationRequested = false;
            }
            // The qibla tab takes the new coordinates only while visible; a hidden tab keeps its
            // previous ones.
            KiblaFragment kiblaFragment = (KiblaFragment) pagerAdapter.getItem(1);
            if (kiblaFragment != null && kiblaFragment.isVisible()) {
                AppUtils.log(Log.INFO, BeMuslimFragment.class.getSimpleName(), "Location changed launched of BeMuslim Kibla Fragment");
                kiblaFragment.latitude = location.getLatitude();
                kiblaFragment.longitude = location.getLongitude();

            }
            // The mosque tab refreshes from the new location only while visible.
            MosqueFragment mosqueFragment = (MosqueFragment) pagerAdapter.getItem(3);
            if (mosqueFragment != null && mosqueFragment.isVisible()) {
                String tag = BeMuslimFragment.class.getSimpleName();
                mosqueFragment.updateLocation();
            }
        }
    }

    /**
     * Cyclically runs through and displays the loading icons in the GPS popup
     */
    final void cycleGpsIcons() {
        // Cycles 2, 3, 1, 2, … For example, 3 becomes 4, which wraps to 1, so only dot1 shows; 1
        // becomes 2, showing dot1 and dot2.
        WeatherHomeFragment.dotCount++;
        if (WeatherHomeFragment.dotCount > 3) {
            WeatherHomeFragment.dotCount = 1;
        }

        WeatherHomeFragment.dot1.setVisibility(WeatherHomeFragment.dotCount > 0 ? View.VISIBLE : View.INVISIBLE);
        WeatherHomeFragment.dot2.setVisibility(WeatherHomeFragment.dotCount >= 2 ? View.VISIBLE : View.INVISIBLE);
        WeatherHomeFragment.dot3.setVisibility(WeatherHomeFragment.dotCount >= 3 ? View.VISIBLE : View.INVISIBLE);

        // Re-arms every 250 ms; IconCycleRunnable continues only while this fragment is visible,
        // so hiding it ends the loop.
        iconHandler.postDelayed(new IconCycleRunnable(this), 250);
    }

    /**
     * Called when the orientation of the device has changed.
     *
     * @param orientation The new orientation of the device.
     */
    @Override
    public final void onOrientationChanged(float orientation) {
        KiblaFragment kiblaFragment = (KiblaFragment) pagerAdapter.getItem(1);
        if (kiblaFragment.compassView != null) {


            // A null longitude means no fix has reached the tab, so the saved coordinates are read
            // back, widened from float to double.
            if(kiblaFragment.longitude == null){
                kiblaFragment.latitude =(double) kiblaFragment.getActivity().getSharedPreferences("muslimLastLatitude", 0)
                        .getFloat("muslimLastLatitude", 0f);
                kiblaFragment.longitude =(double) kiblaFragment.getActivity().getSharedPreferences("muslimLastLongitude", 0)
                        .getFloat("muslimLastLongitude", 0f);
                // Both zero means nothing was saved, since 0f is the default. Only city id 7 has a
                // built-in coordinate pair. For any other city, the animations are skipped and
                // longitude is reset to null so the next call retries; the superclass is still
                // notified.
                if(kiblaFragment.longitude ==0 && kiblaFragment.latitude == 0){
                    int cityid = kiblaFragment.context.getSharedPreferences("key_selected_city", 0)
                            .getInt("key_selected_city", -1);
                    if(cityid != 7){
                        kiblaFragment.longitude = null;
                        super.onOrientationChanged(orientation);
                        return;
                    }
                    kiblaFragment.longitude = 3.05056;
                    kiblaFragment.latitude = 36.76306;
                }


            }
            // The compass turns about its centre from its last angle to -orientation over 500 ms.
            // setFillAfter holds the end angle, which compassDegree then records as the start of
            // the next turn.
            RotateAnimation rotateAnimation = new RotateAnimation(
                    kiblaFragment.compassDegree, -orientation,
                    kiblaFragment.compassView.getWidth() / 2, kiblaFragment.compassView.getHeight() / 2);
            rotateAnimation.setDuration(500);
            rotateAnimation.setFillAfter(true);
            kiblaFragment.compassView.startAnimation(rotateAnimation);
            kiblaFragment.compassDegree = -orientation;

            // kiblaBearing receives a fixed target point, the heading and the device position; its
            // result is negated so the arrow turns the same way as the compass.
            float bearing = -KiblaFragment.kiblaBearing(21.422485, 39.82618, orientation, kiblaFragment.latitude, kiblaFragment.longitude);
            float bearing_dgr = bearing;
            RotateAnimation rotateAnimation2 = new RotateAnimation(
                    kiblaFragment.arrowDegree, bearing_dgr, kiblaFragment.kiblaArrowView.getWidth() / 2,
                    kiblaFragment.kiblaArrowView.getHeight() / 2);
            rotateAnimation2.setDuration(500);
            rotateAnimation2.setFillAfter(true);
            kiblaFragment.kiblaArrowView.startAnimation(rotateAnimation2);
            // Recorded so the next arrow animation starts where this one ends.
            kiblaFragment.arrowDegree = -KiblaFragment.kiblaBearing(21.422485, 39.82618, orientation, kiblaFragment.latitude, kiblaFragment.longitude);
        }

        // Reached after the animations, or directly when the compass view is not ready.
        super.onOrientationChanged(orientation);
    }

    /** The mosque tab's searches are Be-Find requests: their replies come to this screen. */
    @Override
    public Class getFragmentClass() {
        return PlaceFinder.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported to AppUtils; on pause this happens before the superclass
        // runs.
        AppUtils.onScreenResumed(getActivity());
    }

    @Override
    public void onPause() {
        AppUtils.onScreenPaused(getActivity());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }





    /**
     * Passes the received data on to the mosque tab
     *
     * @param lastUpdate The received data
     */
    @Override
    public final boolean onDataReceived(ReceivedData lastUpdate) {

        boolean processedData = false;
        // Returns true whenever the mosque tab exists, whether or not it used the data; false only
        // when getItem(3) yields null.
        MosqueFragment fragment = (MosqueFragment) pagerAdapter.getItem(3);
        if (fragment!= null) {
            fragment.onDataReceived(lastUpdate);
            processedData = true;
        }


        return processedData;
    }

}
