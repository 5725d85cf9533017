package unnamed;

import android.view.View;

import com.syvetec.android.ui.DoubleListView;

/**
 * Click on the favorites tab of a DoubleListView: shows the favorites list.
 */
public final class FavoritesTabClickListener implements View.OnClickListener {
	private DoubleListView view;

	public FavoritesTabClickListener(DoubleListView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.showFavorites();
	}
}
