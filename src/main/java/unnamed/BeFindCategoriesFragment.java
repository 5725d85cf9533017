/*
 * Shows the list of place categories and turns a tap into a nearby-place search. A tap searches
 * directly for lodging or store, opens a sub-category popup, or, while no location fix is known,
 * shows a GPS waiting popup through startGpsSearch. selectedCategory remembers the tap so
 * onLocationUpdated can finish it once a fix arrives. The pending flag, the popup and the loading
 * dots live in static fields of WeatherHomeFragment. searchPlaces needs lastLocation to be set,
 * which its callers check first.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

import java.util.ArrayList;

public class BeFindCategoriesFragment extends BaseMainFragment2 {
    ListView placesList;
    /**
     * Most recent fix from onLocationUpdated; null until the first one, and every tap path checks
     * it before searching.
     */
    Location lastLocation;
    private ArrayList categoryNames;
    /**
     * Tapped row position, equal to the index in PlaceTypeList, kept so a delayed fix can finish
     * the same action.
     */
    int selectedCategory;
    private boolean locationRequested;
    /**
     * Drives the loading-dot loop; startGpsSearch clears it before restarting so only one loop
     * runs.
     */
    private final Handler dotsHandler = new Handler();
    static {
        BeFindCategoriesFragment.class.getSimpleName();
    }
    
    public BeFindCategoriesFragment() {
        super();
        this.locationRequested = false;
        // The click listeners test indexes of this list: 5 is lodging, 6 is store and 8 is holy
        // places.
        this.categoryNames = new PlaceTypeList(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_befind_categories, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.trackScreen(getActivity(), "Be-Find Screen");
        ((MainActivity) this.getActivity()).setSubtitle(this.getString(R.string.be_find_list_subtitle));
        this.placesList = (ListView) this.findViewById2(R.id.list_places);
        this.placesList.setOnItemClickListener(new CategoryItemClickListener(this));
        new PlaceListAdapter(this.categoryNames, this.placesList).notifyDataSetChanged();
        AppUtils.setBoldFont(this.findViewById2(R.id.lbl_befind_title_be));
        // Flashing the scrollbars waits until the title has been laid out, and it is skipped if
        // the fragment is no longer visible.
        AppUtils.runOnLayout(this.findViewById2(R.id.lbl_befind_title), new ListRefreshRunnable(this));
    }
    
    /**
     * Precondition: lastLocation is non-null. If the find request for the type can go out now and
     * needs confirmation, only the confirm action dispatches it; cancelling does nothing.
     * Otherwise the results screen opens for its find request id. A request that cannot be sent
     * now shows the coverage message instead.
     */
    void searchPlaces(final String type) {
        final Request r = PlaceFinder.sendFindRequest(this.getActivity(),this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), type);
        if(r.couldBeSentNow()) {
            if(r.isWaitingUserConfirmation()) {
                this.askConfirmation(new SendRequestRunnable4(this, r), new EmptyRunnable(this));
            }
            else {
                ((MainActivity) this.getActivity()).showFindFragment(PlaceFinder.getFindRequest(this.getActivity(), r.getRequestId()).getFindRequestId());
            }
        }
        else {
            this.showCoverageMessage(this.getActivity(), r);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.startLocationUpdates(this.getActivity());
    }
    
    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.defaultConfig();
    }
    
    /**
     * Builds a fresh popup each time. The adapter and the item listener both receive the category,
     * so the rows and their searches match the tapped row.
     */
    public final void showSubCategoryPopup(final int category) {
        final LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        final LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_befind_sub_list_places, null);
        popupLayout.findViewById(R.id.bt_close_shortcuts_weather).setOnClickListener(new BackButtonClickListener(this));
        final ListView listViewSubCategory = (ListView) popupLayout.findViewById(R.id.listViewPlacesSubList);
        listViewSubCategory.setAdapter(new SubCategoryAdapter(this.getActivity(), category));
        listViewSubCategory.setOnItemClickListener(new SubCategoryItemClickListener(this, category));
        ((MainActivity) this.getActivity()).showPopup(popupLayout);
    }
    
    @Override
    public final void onLocationUpdated(final Location location) {
        this.lastLocation = location;
        // Only acts while a GPS search is pending. Clearing the shared flag first means later
        // fixes just refresh lastLocation instead of reopening the popup or repeating the search.
        if(WeatherHomeFragment.locationRequested && this.lastLocation != null) {
            WeatherHomeFragment.locationRequested = false;
            // Same split as CategoryItemClickListener: 6 searches for store and 5 for lodging
            // after the loading popup is dismissed; other categories open their sub-category
            // popup.
            if (selectedCategory == 6 || selectedCategory == 5) {
                ((MainActivity) this.getActivity()).dismissPopup();
                String category = (selectedCategory == 6 ? "store" : "lodging");
                this.searchPlaces(category);
            }
            else {
                this.showSubCategoryPopup(this.selectedCategory);
            }
        }
    }
    
    public final void startGpsSearch() {
        // With GPS off, a toast is shown and a background thread calls dismissGpsDialog after one
        // second.
        if (!AppUtils.isGpsEnabled(this.getActivity())) {
            this.showToastText(this.getActivity().getString(R.string.gps_off_error), Toast.LENGTH_SHORT);
            new Thread(new GpsRetryRunnable(this)).start();
            WeatherHomeFragment.gpsErrorShown = true;
        }
        else {
            WeatherHomeFragment.popupLayout = null;
            // Marks a search as pending so the next fix continues with selectedCategory.
            WeatherHomeFragment.locationRequested = true;
            final String loading = this.getString(R.string.gps_searching_error);
            final LayoutInflater inflater = LayoutInflater.from(this.getActivity());
            WeatherHomeFragment.popupLayout = (RelativeLayout) inflater.inflate(R.layout.popup_befind_loading_gps, null);
            WeatherHomeFragment.messageView = (TextView) WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_message);
            WeatherHomeFragment.dot1 = WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_verif_1);
            WeatherHomeFragment.dot2 = WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_verif_2);
            WeatherHomeFragment.dot3 = WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_verif_3);
            WeatherHomeFragment.dotCount = 1;
            this.dotsHandler.removeCallbacksAndMessages(null);
            this.animateLoadingDots();
            WeatherHomeFragment.messageView.setText(loading);
            ((MainActivity) this.getActivity()).showPopup(WeatherHomeFragment.popupLayout);
        }
    }
    
    /**
     * Moves the shared counter through 2, 3, 1, 2 and shows the dots up to the count: at 2 dots 1
     * and 2 are shown, at 1 only dot 1. The count stays in 1..3, so dot1 stays visible. The next
     * step is posted 250 ms later and stops once the fragment is not visible.
     */
    final void animateLoadingDots() {
        ++WeatherHomeFragment.dotCount;
        if (WeatherHomeFragment.dotCount > 3) {
            WeatherHomeFragment.dotCount = 1;
        }
        WeatherHomeFragment.dot1.setVisibility((WeatherHomeFragment.dotCount <= 0) ? View.INVISIBLE : View.VISIBLE);
        WeatherHomeFragment.dot2.setVisibility((WeatherHomeFragment.dotCount < 2) ? View.INVISIBLE : View.VISIBLE);
        WeatherHomeFragment.dot3.setVisibility((WeatherHomeFragment.dotCount < 3) ? View.INVISIBLE : View.VISIBLE);
        this.dotsHandler.postDelayed(new LoadingAnimationRunnable(this), 250L);
    }
}
