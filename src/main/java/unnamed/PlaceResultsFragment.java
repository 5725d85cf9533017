/*
 * Lists the places found for a stored find request, whose id arrives in the arguments. The
 * request's type selects the title string and big icon. Results come from the database at once if
 * a response is already stored, or later when onDataReceived sees the matching request id.
 * Location updates run between onResume and onPause and are pushed into the adapter, which then
 * refreshes its items. The current results list is closed when it is replaced or when the fragment
 * is destroyed.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FindRequest;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

/**
 * Fragment de liste de résultats des lieux.
 *
 */
public class PlaceResultsFragment extends BaseMainFragment2 {

    /**
     * PlaceItemClickListener indexes this by list position; it is null until a response has been
     * loaded.
     */
    ResultList results;
    static final String LOG_TAG = PlaceResultsFragment.class.getSimpleName();
    ListView listView;
    private FindRequest findRequest;
    /**
     * The last location from onLocationUpdated, copied into each new adapter; it is null until the
     * first update.
     */
    private Location location;
    private PlaceListAdapter2 adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_befind_list_result, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // par défaut on montre le loader
        showLoader();
        // The loader stays visible until results are loaded, either below or in onDataReceived.
        setLoaderText(getString(R.string.places_list_loader));

        // on récupère la liste des lieux
        listView = (ListView) findViewById2(R.id.list_places_result);
        listView.setOnItemClickListener(new PlaceItemClickListener(this));

        // The arguments must carry findRequestId for a stored FindRequest, because its type is
        // read right after the lookup.
        long getFindRequest = (long) getArguments().getLong("findRequestId");
        findRequest = (FindRequest) DatabaseManager.getEntityManager(getActivity()).getRepository(FindRequest.class).findOneById(getFindRequest);
        // Example: type X gives the string resource places_X for the title, and the drawable
        // places_X_big for the icon.
        String friendlyPlaceRequestType = "places_" + findRequest.getFindRequestType();
        TextView namePlace = (TextView)findViewById2(R.id.name_place);

        String placeName = getActivity().getString(getActivity().getResources().getIdentifier(friendlyPlaceRequestType, "string", getActivity().getPackageName()));

        namePlace.setText(placeName);
        ((MainActivity)getActivity()).setSubtitle(placeName);

        String friendlyPlaceRequestType2 = friendlyPlaceRequestType +"_big";
        ImageView iconPlace = (ImageView)findViewById2(R.id.icon_place);
        iconPlace.setImageResource(getActivity().getResources().getIdentifier(friendlyPlaceRequestType2, "drawable", getActivity().getPackageName()));

        // If the response was stored before this screen opened, results are shown now and the
        // loader is hidden; otherwise onDataReceived does this later.
        if(findRequest.getFindRequestHasResponse()) {


            results = PlaceFinder.getFindResults(getActivity(), findRequest.getFindRequestId());

            // A new adapter is given the current location before updateItems fills the list.
            adapter = new PlaceListAdapter2(results, listView);
            adapter.location = location;

            adapter.updateItems(results);

            hideLoader();
            updateTitleLabels();
        }

        // The title labels are switched even while waiting, so the header is right before results
        // arrive.
        updateTitleLabels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // on vérifie qu'on a bien le GPS activé
        if (!AppUtils.isGpsEnabled(getActivity())) {
            // Without GPS only a warning is shown; location updates are not started, so the
            // location stays as it was.
            showToastText(getActivity().getString(R.string.gps_off_error), Toast.LENGTH_LONG);
        } else {
            // on met en marche le controle GPS
            AppUtils.startLocationUpdates(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // results stays null when no response was ever loaded, hence the check before closing.
        if(results != null) {
            results.close();
        }
    }

    @Override
    public void onPause() {
        // Updates stop before super.onPause, mirroring the start in onResume.
        AppUtils.stopLocationUpdates(getActivity());
        super.onPause();
    }

    private void updateTitleLabels() {
        // The other title label is then hidden, after which VisibleListRefresher flashes the
        // list's scroll bars if the fragment is still visible.
        AppUtils.showView(findViewById2(R.id.lbl_bemail_title_be));
        // on masque l'autre label
        AppUtils.hideViewThen(findViewById2(R.id.lbl_bemail_title_mail), new VisibleListRefresher(this));
    }

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.defaultConfig();
    }


    @Override
    public final boolean onDataReceived(ReceivedData data) {
        data.findRequest();
        long requestId = data.getReceivedDataRequestId();

        // Only data for this screen's request is handled, but all data is still passed to the
        // parent at the end.
        if (requestId == findRequest.getFindRequestRequestId()) {
            final FindRequest findRequest = PlaceFinder.getFindRequest(getActivity(), data.getReceivedDataRequestId());

            // The old list is kept until its replacement is wired into a new adapter, then closed
            // unless both are the same object.
            ResultList previousResults = results;
            results = PlaceFinder.getFindResults(getActivity(), findRequest.getFindRequestId());

            // An empty response still replaces the list and also shows a toast.
            if(results.size() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_places_found), Toast.LENGTH_LONG).show();
            }

            adapter = new PlaceListAdapter2(results, listView);
            adapter.location = location;

            adapter.updateItems(results);
            if (previousResults != null && previousResults != results) {
                previousResults.close();
            }

            hideLoader();
            updateTitleLabels();
        }



        // on laisse la classe parente continuer le traitement
        return super.onDataReceived(data);
    }

    @Override
    public final void onLocationUpdated(Location location) {
        // The location is stored even while no adapter exists, so an adapter created later starts
        // with it.
        this.location = location;
        if (adapter != null) {
            adapter.location = this.location;
            adapter.updateItems(results);
        }
    }

}
