package unnamed;

final class FilterPublisher implements Runnable {
	
	private AutoCompleteFilter filter;
	
	/** number of filter results; FilterResults itself is only visible to Filter subclasses */
	private int count;
	
	FilterPublisher(AutoCompleteFilter filter, int count) {
		this.filter = filter;
		this.count = count;
	}
	
	@Override
    public	final void run()
	{
		// An empty result invalidates the list. Any result with entries refreshes it in
		// place.
		if (count > 0) {
			filter.adapter.notifyDataSetChanged();
		} else {
			filter.adapter.notifyDataSetInvalidated();
		}
	}
}
