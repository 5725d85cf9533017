package unnamed;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.DjezzyServiceCenter;
import com.be.djezzy.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the Djezzy shops tab: name, address and distance from the last known position.
 * ServiceCenterLoader replaces the centers and the position, then notifies.
 */
public final class ShopListAdapter extends BaseAdapter
{
    private Context context;
    ArrayList serviceCenters;
    double latitude;
    double longitude;

    public ShopListAdapter(Context context, ArrayList serviceCenters, double latitude, double longitude)
    {
        this.context = context;
        this.serviceCenters = serviceCenters;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return the distance in meters between the two points
     */
    public static double calculateDistance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude)
    {
        float[] results = new float[1];
        Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, results);
        return results[0];
    }

    /**
     * Meters under 1 km ("350 m"), kilometers with one decimal above ("1.2 km").
     */
    public static String formatDistance(double meters)
    {
        if (meters < 1000.0D)
            return String.format(Locale.US, "%d m", Math.round(meters));
        return String.format(Locale.US, "%.1f km", meters / 1000.0D);
    }

    @Override
    public final int getCount()
    {
        return serviceCenters == null ? 0 : serviceCenters.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return serviceCenters.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return ((DjezzyServiceCenter) serviceCenters.get(position)).getDjezzyServiceCenterId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_djezzy_shop, parent, false);
        DjezzyServiceCenter center = (DjezzyServiceCenter) serviceCenters.get(position);
        ((TextView) convertView.findViewById(R.id.lbl_djezzy_shop_name)).setText(center.getDjezzyServiceCenterName());
        ((TextView) convertView.findViewById(R.id.lbl_djezzy_shop_address)).setText(center.getDjezzyServiceCenterAddress());
        TextView distanceView = (TextView) convertView.findViewById(R.id.lbl_djezzy_shop_distance);
        // Centers are loaded only with a latitude; a missing longitude leaves the distance blank.
        if (center.getDjezzyServiceCenterLongitude() != null)
            distanceView.setText(formatDistance(calculateDistance(latitude, longitude, center.getDjezzyServiceCenterLatitude(), center.getDjezzyServiceCenterLongitude())));
        else
            distanceView.setText("");
        return convertView;
    }
}
