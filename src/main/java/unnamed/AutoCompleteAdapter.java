/*
 * Dropdown adapter for auto-complete whose rows come from its own `items` list rather than from
 * ArrayAdapter's storage. Each getFilter call returns a new AutoCompleteFilter bound to this
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

public final class AutoCompleteAdapter extends ArrayAdapter implements Filterable {

	/**
	 * Starts null; getCount and getItem read it directly, so it has to be assigned before the
	 * adapter is shown.
	 */
	ArrayList items;
	Context context;
	
	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	public AutoCompleteAdapter (Context context, int textViewResourceId) {
		// The textViewResourceId argument is not used; the platform one-line dropdown row layout
		// is passed instead.
		super(context, android.R.layout.simple_dropdown_item_1line);
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Filter getFilter() {
		return new AutoCompleteFilter(this);
	}
}
