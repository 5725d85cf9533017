/*
 * Shows place results from a ResultList of FindResult rows, each with a name, an address and a
 * distance. setResults swaps the list and triggers a redraw, and a null or closed list counts as
 * empty. The distance is formatted by PlaceFinder from the public location field, and "?" is shown
 * when location is null.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.FindResult;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

/**
 * Provides places from find results
 */
public class PlaceListAdapter3 extends BaseAdapter {
	
	private Context context;
	private ResultList results;
	
	private TextView nameView;
	private TextView addressView;
	private TextView distanceView;
	
	/**
	 * Read only while a row is being built, so assigning it changes the rows already on screen
	 * only after they are redrawn.
	 */
	public Location location;
	
	/**
	 * notifyDataSetChanged makes the list call getCount and getView again for the new results.
	 */
	public final void setResults(ResultList results) {
		this.results = results;
		notifyDataSetChanged();
	}
	
	public PlaceListAdapter3(Context context, ResultList results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public final int getCount() {
		// The closed check keeps a closed list from being read.
		return (results != null && !results.isClosed()) ? results.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, replacing convertView.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_bemuslim_find_list_result, parent, false);

		nameView = (TextView) convertView.findViewById(R.id.place_name);
		addressView = (TextView) convertView.findViewById(R.id.place_adress);
		distanceView = (TextView) convertView.findViewById(R.id.place_distance);
		
		// If the list is null or closed by the time the row is built, the row keeps the layout's
		// default texts.
		if (results != null && !results.isClosed()) {
			addressView.setText(((FindResult) results.get(position)).getFindResultPlaceAddress());
			nameView.setText(((FindResult) results.get(position)).getFindResultPlaceName());
			
			if (location != null) {
				distanceView.setText(PlaceFinder.formatDistance(context,
						((FindResult) results.get(position)),
						location.getLatitude(), location.getLongitude()));
			} else {
				distanceView.setText("?");
			}
		}
		
		return convertView;
	}
}
