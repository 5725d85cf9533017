/*
 * Shops page that lists service centers near the device and, when one is picked, shows a compass
 * with an arrow pointing to it. startListening registers sensor and location listeners plus two
 * broadcast receivers, whose broadcasts call onScaleChanged and updateLocation; onStop undoes
 * these registrations. updateLocation loads centers through ServiceCenterLoader on the calling
 * thread and refreshes the distance to the selected center. ShopItemClickListener opens the
 * compass detail and isNavigationEnabled closes it, toggling views here and in parentFragment,
 * with which this fragment shares the location and the selected center.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.DjezzyServiceCenter;
import com.be.djezzy.R;

import java.util.ArrayList;

public class DjezzyShopsFragment extends PurchaseFragment
{
    /**
     * Receives LocationUpdateListener broadcasts; it is non-null only between startListening and
     * onStop.
     */
    private BroadcastReceiver locationReceiver;
    /**
     * Receives OrientationListener broadcasts and forwards the azimuth to onScaleChanged.
     */
    private BroadcastReceiver compassReceiver;
    private LocationUpdateListener locationListener;
    private SensorManager sensorManager;
    RelativeLayout compassLayout;
    private OrientationListener compassListener;
    private View header;
    private ImageView compassImage;
    private ImageView arrowImage;
    /**
     * Current rotation of compassImage in degrees, used as the start of the next animation so that
     * each turn continues from where the last one ended.
     */
    private float compassAngle = 0.0F;
    /**
     * Current rotation of arrowImage, kept for the same purpose as compassAngle.
     */
    private float arrowAngle = 0.0F;
    /**
     * Filled by ServiceCenterLoader. ShopItemClickListener indexes it with the list position minus
     * one, to skip the header row.
     */
    ArrayList<DjezzyServiceCenter> serviceCenters;
    /**
     * Boxed so that null means no fix yet; onScaleChanged draws the arrow only after latitude is
     * set.
     */
    Double latitude;
    Double longitude;
    ListView shopList;
    ShopListAdapter shopAdapter;
    public DjezzyMainFragment parentFragment;
    /**
     * True while the compass detail replaces the list; ShopItemClickListener sets it and
     * isNavigationEnabled clears it.
     */
    boolean detailShown = false;
    String selectedAddress;
    DjezzyServiceCenter selectedCenter;
    TextView distanceText;
    TextView addressText;
    public Context context;
    /**
     * Guards the location registration so that repeated startListening calls do not request
     * updates twice; onStop clears it after removeUpdates.
     */
    private boolean locationRegistered = false;



    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle paramBundle)
    {
        View localView = layoutInflater.inflate(R.layout.fragment_djezzy_shops_layout, container, false);
        setLoaderText(getString(R.string.loading_wait));
        // The header becomes list row 0, which is why item clicks at position 0 are ignored and
        // all other positions are shifted by one.
        this.header = getActivity().getLayoutInflater().inflate(R.layout.header_djezzy_shops, null);
        shopList = ((ListView)localView.findViewById(R.id.list_djezzy_shops_list));
        compassImage = (ImageView)localView.findViewById(R.id.djezzy_compass_compass);
        arrowImage = (ImageView)localView.findViewById(R.id.djezzy_compass_arrow);
        compassLayout = ((RelativeLayout)localView.findViewById(R.id.djezzy_shops_compass_view));
        localView.findViewById(R.id.djezzy_shops_distance_title);

        this.distanceText = ((TextView)localView.findViewById(R.id.djezzy_shops_distance_number));
        this.addressText = ((TextView)localView.findViewById(R.id.address_textview));
        this.shopList.addHeaderView(this.header);
        // Restores the center the parent kept in onStop, so the selection survives the view being
        // rebuilt.
        if ((this.selectedCenter == null) && (this.parentFragment != null) && (this.parentFragment.serviceCenter != null))
            this.selectedCenter = this.parentFragment.serviceCenter;



        // Uses a position the parent already knows instead of waiting for the next broadcast.
        // updateLocation still does nothing unless the fragment is visible.
        if ((this.parentFragment != null) && (this.parentFragment.location != null)){
            FragmentActivity fa = getActivity();
            updateLocation(fa, this.parentFragment.location);
        }


        // A blank footer at least 15 dp high leaves space below the last row.
        View view = new View(this.context);
        view.setMinimumHeight((int)ScreenUtils.dpToPx(15.0F, this.context));
        this.shopList.addFooterView(view);
        return localView;
    }

    @Override
    public final void performPurchase(Runnable runnable) {

    }


    public void onStart()
    {
        super.onStart();
    }

    public final void startListening()
    {
        // The loader is shown before the activity check, so it stays up when there is no activity.
        // ServiceCenterLoader hides it after a load.
        showLoader();
        if (getActivity() == null)
            return;
        this.compassReceiver = new CompassSensorReceiver(this);
        this.compassListener = new OrientationListener(getActivity());
        this.sensorManager = ((SensorManager)getActivity().getSystemService("sensor"));
        // Sensor type 3 is the orientation sensor. Only when it exists are the accelerometer (1)
        // and magnetic field (2) sensors registered, at delay 2, the UI rate.
        if (this.sensorManager.getDefaultSensor(3) != null)
        {
            Sensor localSensor1 = this.sensorManager.getDefaultSensor(1);
            Sensor localSensor2 = this.sensorManager.getDefaultSensor(2);
            this.sensorManager.registerListener(this.compassListener, localSensor1, 2);
            this.sensorManager.registerListener(this.compassListener, localSensor2, 2);
        }
        // Registered on every call, unlike the location receiver below, which is guarded by
        // locationRegistered.
        getActivity().registerReceiver(this.compassReceiver, new IntentFilter(OrientationListener.action));
        if (!this.locationRegistered)
        {
            locationReceiver = new LocationUpdateReceiver(this);
            getActivity().registerReceiver(this.locationReceiver, new IntentFilter(LocationUpdateListener.action));
            // With neither provider enabled, the location settings screen opens and
            // locationRegistered stays false, so a later call tries again. The receiver is still
            // registered here, and onStop removes it.
            if ((!AppStrings.isGpsEnabled(getActivity())) && (!AppStrings.isNetworkEnabled(getActivity())))
            {
                DjezzyShopsFragment.class.getSimpleName();
                AppStrings.showLocationSettings(getActivity());
            }
            else
            {
                this.locationListener = new LocationUpdateListener(getActivity());
                LocationManager localLocationManager = (LocationManager)getActivity().getSystemService("location");
                // A minimum time and distance of zero ask for every update the provider delivers.
                long l = 0;
                float f = 0.0F;
                if (AppStrings.isGpsEnabled(getActivity()))
                    localLocationManager.requestLocationUpdates("gps", l, f, this.locationListener);
                if (AppStrings.isNetworkEnabled(getActivity()))
                    localLocationManager.requestLocationUpdates("network", l, f, this.locationListener);
                this.locationRegistered = true;
            }
        }
    }

    public void onStop()
    {
        super.onStop();
        // Each teardown step checks its own field, so onStop undoes only what startListening
        // actually set up.
        if (this.compassReceiver != null)
        {
            getActivity().unregisterReceiver(this.compassReceiver);
            this.compassReceiver = null;
        }
        if (this.sensorManager != null)
            this.sensorManager.unregisterListener(this.compassListener);
        if (this.locationReceiver != null)
        {
            getActivity().unregisterReceiver(this.locationReceiver);
            this.locationReceiver = null;
        }
        if (this.locationRegistered)
        {
            LocationManager localLocationManager = (LocationManager)getActivity().getSystemService("location");
            localLocationManager.removeUpdates(this.locationListener);
            this.locationRegistered = false;
        }
        // Dropping the adapter makes the next ServiceCenterLoader run build a new adapter and
        // attach the item click listener again.
        this.shopAdapter = null;
        // Expects parentFragment to be set. It hands the selected center to the parent so that
        // onCreateView can restore it.
        this.parentFragment.serviceCenter = this.selectedCenter;
    }

    public final void updateLocation(Context context, Location location)
    {
        // Updates that arrive while the fragment is not visible are ignored; nothing is stored,
        // not even the parent's location.
        if (isVisible())
        {
            double d1 = location.getLatitude();
            double d2 = location.getLongitude();
            // Runs on the calling thread, since the loader updates the list views.
            new Thread(new ServiceCenterLoader(this, context, d1, d2)).run();
            this.parentFragment.location = location;
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            // The distance label follows the device whenever a center is selected, even after the
            // compass detail has been closed.
            if (this.selectedCenter != null)
                this.distanceText.setText(ShopListAdapter.formatDistance(ShopListAdapter.calculateDistance(this.latitude, this.longitude, this.selectedCenter.getDjezzyServiceCenterLatitude(), this.selectedCenter.getDjezzyServiceCenterLongitude())));
        }
    }

    public final void onScaleChanged(float paramFloat)
    {
        if (this.compassImage != null)
        {
            // Snaps the azimuth to a multiple of 5 toward zero, so the dial turns in 5-degree
            // steps; for 137.8, f is 2.8 and i is 135.
            float f = paramFloat % 5.0F;
            int i = (int)(paramFloat - f);
            // Type 2 is RELATIVE_TO_PARENT, so both pivots sit at the centre of the parent. The
            // dial turns by minus the azimuth over 500 ms, and fillAfter keeps the final angle.
            RotateAnimation localRotateAnimation1 = new RotateAnimation(this.compassAngle, -i, 2, 0.5F, 2, 0.5F);
            localRotateAnimation1.setDuration(500L);
            localRotateAnimation1.setFillAfter(true);
            this.compassImage.startAnimation(localRotateAnimation1);
            this.compassAngle = (-i);
            // The arrow needs both a fix and a selected center; updateLocation sets longitude
            // together with latitude.
            if ((this.latitude != null) && (this.selectedCenter != null))
            {
                // Bearing from the current position to the selected service center.
                double d = Math.toRadians(this.latitude.doubleValue());
                double d2 = Math.toRadians(this.selectedCenter.getDjezzyServiceCenterLatitude());
                double d3 = Math.toRadians(this.selectedCenter.getDjezzyServiceCenterLongitude() - this.longitude.doubleValue());
                // Atan2 yields -180 to 180, so adding 360 and taking the remainder maps the
                // bearing into 0 to 360; for example, -30 becomes 330.
                double d4 = (Math.toDegrees(Math.atan2(Math.sin(d3) * Math.cos(d2), Math.cos(d) * Math.sin(d2) - Math.sin(d) * Math.cos(d2) * Math.cos(d3))) + 360.0D) % 360.0D;
                // Relative to the heading, the arrow points at the bearing minus the azimuth,
                // snapped toward zero like the dial. With a bearing of 10 and an azimuth of 47, d5
                // is -37, Java's remainder gives -2, and j is -35.
                double d5 = d4 - paramFloat;
                int j = (int)(d5 - d5 % 5.0D);
                RotateAnimation localRotateAnimation2 = new RotateAnimation(this.arrowAngle, j, 2, 0.5F, 2, 0.5F);
                localRotateAnimation2.setDuration(500L);
                localRotateAnimation2.setFillAfter(true);
                this.arrowImage.startAnimation(localRotateAnimation2);
                this.arrowAngle = j;
            }
        }
    }

    public final void openDrawer()
    {
    }

    public final boolean isNavigationEnabled()
    {
        boolean bool = false;
        // Closes the compass detail and returns true when it is open; otherwise it changes nothing
        // and returns false. CompassClickListener and the parent's isNavigationEnabled both reach
        // this method.
        if (this.detailShown)
        {
            this.shopList.setVisibility(View.VISIBLE);
            this.compassLayout.setVisibility(View.GONE);
            this.parentFragment.tabScrollView.setVisibility(View.VISIBLE);
            this.detailShown = false;
            this.parentFragment.setHeaderText(getString(R.string.djezzy_assistance_app_name));
            this.parentFragment.headerArrow.setVisibility(View.GONE);
            // Clearing the header listener removes the CompassClickListener that was set when the
            // detail opened.
            this.parentFragment.setHeaderClickListener(null);
            bool = true;
        }
        return bool;
    }

    public final ActionBarConfig createHeaderStyle()
    {
        return ActionBarConfig.defaultConfig();
    }

    public final Class getFragmentClass()
    {
        return null;
    }
}
