/*
 * Handles a click on a weather row's detail button. It records its row as the adapter's static
 * selected position, then asks the main activity to show the detail popup anchored on the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class MoreDetailClickListener implements View.OnClickListener {
	
	private int position;
	
	private WeatherListAdapter adapter;
	
	MoreDetailClickListener(final WeatherListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		WeatherListAdapter.selectedPosition = this.position;
		((MainActivity) this.adapter.activity).showPopupMoreDetail(view);
	}
}
