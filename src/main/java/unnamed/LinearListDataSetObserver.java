package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.BaseAdapter;

import com.syvetec.android.ui.LinearListView;

/**
 * Rebuilds a LinearListView from its adapter whenever the adapter's data change: one child per
 * item, in order, each reporting its clicks to the view's item click listener.
 */
public final class LinearListDataSetObserver extends DataSetObserver {
	private LinearListView view;

	public LinearListDataSetObserver(LinearListView view) {
		this.view = view;
	}

	@Override
	public final void onChanged() {
		view.removeAllViews();
		BaseAdapter adapter = LinearListView.getAdapter(view);
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, view);
			child.setOnClickListener(new LinearListItemClickListener(view, i));
			view.addView(child);
		}
	}

	@Override
	public final void onInvalidated() {
		view.removeAllViews();
	}
}
