/*
 * Opens a compass screen for the tapped place, passing the chosen result's id in the arguments
 * under the key placeId.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FindResult;

/**
 * Listener appelé lorsqu'on clique sur un lieu.
 *
 */
final class PlaceItemClickListener implements AdapterView.OnItemClickListener {

    private PlaceResultsFragment fragment;

    PlaceItemClickListener(PlaceResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // on extrait le lieu à la position sélectionnée
        if (position < fragment.results.size() && position >= 0) {
            // on récupère l'activité principale
            AbstractMainActivity activity = (MainActivity) fragment.getActivity();

            // on récupère le lieu sélectionné
            FindResult place = (FindResult) fragment.results.get(position);

            // This local shadows the listener's field, so from here on fragment means the new
            // CompassFragment, not the results list.
            CompassFragment fragment = new CompassFragment();

            Bundle bundle = new Bundle();
            // The receiver must read placeId as a long under this exact key.
            bundle.putLong("placeId", place.getFindResultId());
            fragment.setArguments(bundle);

            activity.showFragment2(fragment);

        } else {
            // A position outside the current results is logged and nothing opens; for example, 5
            // when only 5 results exist (indices 0 to 4).
            AppUtils.logError(PlaceResultsFragment.LOG_TAG, "Aucun lieu trouvé à la position #" + position);
        }
    }
}
