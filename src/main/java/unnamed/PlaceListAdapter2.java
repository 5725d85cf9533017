package unnamed;

import android.widget.ListView;

import com.brilazo.androidorm.ResultList;

/**
 * PlaceListAdapter3 as PlaceResultsFragment builds it: sets itself as the list's adapter.
 */
public final class PlaceListAdapter2 extends PlaceListAdapter3 {

	public PlaceListAdapter2(ResultList results, ListView listView) {
		super(listView.getContext(), results);
		listView.setAdapter(this);
	}

	/**
	 * Shows the given results (and the current location's distances).
	 */
	public final void updateItems(ResultList results) {
		setResults(results);
	}
}
