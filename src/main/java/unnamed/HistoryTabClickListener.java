package unnamed;

import android.view.View;

import com.syvetec.android.ui.DoubleListView;

/**
 * Click on the history tab of a DoubleListView: shows the history list.
 */
public final class HistoryTabClickListener implements View.OnClickListener {
	private DoubleListView view;

	public HistoryTabClickListener(DoubleListView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.showHistory();
	}
}
