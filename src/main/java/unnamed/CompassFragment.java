/*
 * Points an arrow from the current location toward one chosen place and shows the place's
 * distance, name and address. The target comes from the arguments: a stored find result when
 * placeId is positive, otherwise a "longitude,latitude" string, otherwise one of three hard-coded
 * demo places picked by placeId 0, -1 or -2. onScaleChanged turns the compass and arrow for each
 * heading value, and onLocationUpdated refreshes the distance. The arrow only moves once a
 * location is known.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FindResult;
import com.syvetec.android.ui.FaderView;
import com.be.djezzy.R;

import java.util.ArrayList;

public class CompassFragment extends BaseMainFragment2 {
	
	/**
	 * Package-visible because FavoriteClickListener2 reads it and changes its favourite flag.
	 */
	FindResult 				findResult;
	private long 			placeId;
	private Location 		currentLocation;
	/**
	 * Current image angles, kept so each new rotation animation starts where the previous one
	 * ended.
	 */
	private float 			arrowRotation, compassRotation;
	private ImageView 		compassImage, arrowImage;
	private TextView		distanceText;
	private ArrayList		demoResults;
	
	
	static {
		CompassFragment.class.getSimpleName();
	}

	public CompassFragment() {
		super();
		this.arrowRotation = 0.0f;
		this.compassRotation = 0.0f;
		this.placeId = 0L;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_befind_compass, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		FindResult 		tempFindResult;
		// Parent
		super.onActivityCreated(savedInstanceState);
		// If compass sensors are not present
		if ( !AppUtils.hasCompassSensor(this.getActivity()) ){
			// Show an error
			new NoConnectionPopup(this, getResources().getString(R.string.popup_no_compass_sensor_found) ).show();
		}
		// Get the place we navigate to
		final Bundle 		args = getArguments();
		// getLong gives 0 when the key is absent, which falls through to the other branches.
		placeId = args.getLong("placeId");
		if (placeId > 0) {
			tempFindResult = PlaceFinder.getFindResult(this.getActivity(), placeId);
		} else if (args.containsKey("requestArrivalLongLat")) {
			// Longitude comes first and latitude second, split at the first comma: "3.5,36.7"
			// gives longi "3.5" and lat "36.7". The built result has empty texts and id 0.
			String coord = args.getString("requestArrivalLongLat");
			String longi = coord.substring(0, coord.indexOf(","));
			String lat = coord.substring(coord.indexOf(",")+1,coord.length());
		    Toast toastLocationResult = Toast.makeText(this.getActivity(), "requestArrivalLongLat=" + coord + "  longi=" + longi +"   lat=" + lat , Toast.LENGTH_LONG);
		    toastLocationResult.show();
			tempFindResult = new FindResult(this.getActivity());
			tempFindResult.setFindResultPlaceAddress("");
			tempFindResult.setFindResultPlaceCity("");
			tempFindResult.setFindResultPlaceName("");
			tempFindResult.setFindResultPlaceLatitude(Double.parseDouble(lat));
			tempFindResult.setFindResultPlaceLongitude(Double.parseDouble(longi));
			tempFindResult.setFindResultId(0);
		} else {
			demoResults = new ArrayList(3);
			FindResult demoFindResult1 = new FindResult(this.getActivity());
			demoFindResult1.setFindResultPlaceAddress("Kaaba");
			demoFindResult1.setFindResultPlaceCity("Mecca");
			demoFindResult1.setFindResultPlaceName("Kaaba");
			demoFindResult1.setFindResultPlaceLatitude(21.422485);
			demoFindResult1.setFindResultPlaceLongitude(39.826180);
			demoFindResult1.setFindResultId(0);

			FindResult demoFindResult2 = new FindResult(this.getActivity());
			demoFindResult2.setFindResultPlaceAddress("Israel");
			demoFindResult2.setFindResultPlaceCity("Israel");
			demoFindResult2.setFindResultPlaceName("Jerusalem");
			demoFindResult2.setFindResultPlaceLatitude(31.768319);
			demoFindResult2.setFindResultPlaceLongitude(35.213710);
			demoFindResult2.setFindResultId(-1);

			FindResult demoFindResult3 = new FindResult(this.getActivity());
			demoFindResult3.setFindResultPlaceAddress("Cit\u00e9 du Vatican, Vatican");
			demoFindResult3.setFindResultPlaceCity("Saint-Pierre du Vatican");
			demoFindResult3.setFindResultPlaceName("Basilique Saint-Pierre");
			demoFindResult3.setFindResultPlaceLatitude(41.9021493);
			demoFindResult3.setFindResultPlaceLongitude(12.455095099999994);
			demoFindResult3.setFindResultId(-2);

			demoResults.add(0, demoFindResult1);
			demoResults.add(1, demoFindResult2);
			demoResults.add(2, demoFindResult3);
			// The index is the absolute placeId, so 0, -1 and -2 select entries 0, 1 and 2, whose
			// ids are those same values.
			tempFindResult = (FindResult)demoResults.get(Math.abs(((int)placeId)));			
		}
		findResult = tempFindResult;
		// Controls.
		this.distanceText = (TextView) this.findViewById2(R.id.distance);
		final TextView addressText = (TextView) this.findViewById2(R.id.address);
		final TextView nameText = (TextView) this.findViewById2(R.id.name);
		this.compassImage = (ImageView) this.findViewById2(R.id.main_compass);
		this.arrowImage = (ImageView) this.findViewById2(R.id.arrow);
		this.compassImage.setImageResource(R.drawable.path_find_boussole);
		this.arrowImage.setImageResource(R.drawable.path_find_boussole_fleche);
		// Check we have a location.
		String distance;
		// On a new fragment currentLocation is still null here, leaving the distance blank until
		// onLocationUpdated runs.
		if (this.currentLocation != null) {
			distance = PlaceFinder.formatDistance(getActivity(), findResult, this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
			distanceText.setText(distance);
		}
		// Set the address fields
		addressText.setText(findResult.getFindResultPlaceAddress());
		nameText.setText(findResult.getFindResultPlaceName());
		// Set subtitle.
		((MainActivity) getActivity()).setSubtitle(findResult.getFindResultPlaceName());
		// Set up the fader with the favorite checker.
		final FaderView faderView = (FaderView) this.findViewById2(R.id.fader_befind_compass);
		// Set up the first page of the fader.
		final LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		final RelativeLayout firstFader = (RelativeLayout) inflater.inflate(R.layout.fader_one_flight, null);
		final TextView favoriteText = (TextView) firstFader.findViewById(R.id.textViewFavorite);
		// The favourite toggle sits on the first page of the fader and acts on findResult.
		firstFader.setOnClickListener(new FavoriteClickListener2(this, favoriteText));
		faderView.setContentFirstView(firstFader);
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // Check if GPS is activated or not
        if (!AppUtils.isGpsEnabled(this.getActivity())) {
        	this.getActivity();
			// With GPS off, no location updates are started.
			this.showToastText(getActivity().getString(R.string.gps_off_error), Toast.LENGTH_LONG);
        } else {
			AppUtils.startLocationUpdates(this.getActivity());
        }
	}

	@Override
	public void onPause() {
		AppUtils.stopCompass(this.getActivity());
		super.onPause();
	}
	
	/**
	 * Treats scale as a heading in degrees. The compass image turns to -scale, so a heading of 30
	 * turns it to -30. The arrow turns to the negated relative bearing of the target for that
	 * heading. Each animation runs from the stored angle over 500 ms around the image centre, and
	 * fillAfter keeps the final angle shown.
	 */
	@Override
	public final void onScaleChanged(final float scale) {
		// Rotate the compass towards north
		final RotateAnimation northAnimation = new RotateAnimation(this.compassRotation, -scale, this.compassImage.getWidth() / 2, this.compassImage.getHeight() / 2);
		northAnimation.setDuration(500L);
		northAnimation.setFillAfter(true);
		this.compassImage.startAnimation(northAnimation);
		this.compassRotation = -scale;
		// If we have a location, show the arrow.
		if (this.currentLocation != null) {
			final float bearing = -PlaceFinder.getRelativeBearing(this.findResult, scale, this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
			final RotateAnimation arrowAnimation = new RotateAnimation(this.arrowRotation, bearing, this.arrowImage.getWidth() / 2, this.arrowImage.getHeight() / 2);
			arrowAnimation.setDuration(500L);
			arrowAnimation.setFillAfter(true);
			this.arrowImage.startAnimation(arrowAnimation);
			// Stores the animation's end angle so the next one starts from it.
			this.arrowRotation = -PlaceFinder.getRelativeBearing(this.findResult, scale, this.currentLocation.getLatitude(), this.currentLocation.getLongitude());						
		}
	}
	
	@Override
	public final void onLocationUpdated(final Location location) {
    	// Update coordinates values
    	this.currentLocation = location;
		// Relies on onActivityCreated having already set findResult and distanceText.
		String distance = PlaceFinder.formatDistance(getActivity(), findResult, this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
		distanceText.setText(distance);
	}


}
