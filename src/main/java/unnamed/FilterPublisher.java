package unnamed;

import android.widget.Filter;

final class FilterPublisher implements Runnable {
	
	private AutoCompleteFilter filter;
	
	private Filter.FilterResults results;
	
	FilterPublisher(AutoCompleteFilter filter, Filter.FilterResults results) {
		this.filter = filter;
		this.results = results;
	}
	
	@Override
    public	final void run()
	{
		// A null or empty result invalidates the list. Any result with entries refreshes it in
		// place.
		if (results != null && results.count > 0) {
			filter.adapter.notifyDataSetChanged();
		} else {
			filter.adapter.notifyDataSetInvalidated();
		}
	}
}
