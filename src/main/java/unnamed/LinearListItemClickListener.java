package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.syvetec.android.ui.LinearListView;

/**
 * Click on one row of a LinearListView: passed to the view's item click listener, if set, with
 * the row's position and item id (there is no AdapterView, so that argument is null).
 */
final class LinearListItemClickListener implements View.OnClickListener {
	private LinearListView view;
	private int position;

	LinearListItemClickListener(LinearListView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(View child) {
		BaseAdapter adapter = LinearListView.getAdapter(view);
		if (LinearListView.getItemClickListener(view) != null && adapter != null) {
			LinearListView.getItemClickListener(view).onItemClick(null, child, position, adapter.getItemId(position));
		}
	}
}
