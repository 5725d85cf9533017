/*
 * When run, it selects index getCount() - 1, which scrolls the ListView to its last row.
 */
package unnamed;

import android.widget.ListView;

public final class ScrollToBottomRunnable2 implements Runnable {
	private ListView list;

	public ScrollToBottomRunnable2(BaseFragment2 fragment, ListView listView) {
		this.list = listView;
	}

	@Override
	public final void run() {
		list.setSelection(list.getCount()-1);
	}

}
