package unnamed;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;

/**
 * Base of the list adapter decorators: listviewanimations' BaseAdapterDecorator (which passes every
 * adapter call on to the wrapped adapter), with the wrapped adapter and the list under the names
 * the decorators use.
 */
public abstract class AdapterWrapper extends BaseAdapterDecorator {
	protected final BaseAdapter baseAdapter;
	protected AbsListView listView;

	public AdapterWrapper(BaseAdapter baseAdapter) {
		super(baseAdapter);
		this.baseAdapter = baseAdapter;
	}

	public void setListView(AbsListView listView) {
		this.listView = listView;
		setAbsListView(listView);
	}
}
