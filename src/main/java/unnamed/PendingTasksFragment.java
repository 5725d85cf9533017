/*
 * Lists pending tasks with an adapter built with flag 0 and lets the user cancel a task or put it
 * back in the game. Both actions change the task first and then reload, so the list shows the new
 * state. Taps on rows do nothing. The menu gains settings and logout entries only while the
 * connected user's Facebook status is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvetec.android.library.bebound.database.FacebookTask;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class PendingTasksFragment extends BaseLoadingFragment implements TaskActionListener {
	
	private ListView							list;
	private TaskQueueAdapter	adapter;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_facebook2_task_pending, container, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		list = (ListView) findViewById2(R.id.list_facebook_task_pending);
		adapter = new TaskQueueAdapter(getActivity(), this, (short) 0);
		list.setAdapter(adapter);
	}
	
	@Override
	public final void onTaskClicked(FacebookTask task) { }
	
	@Override
	public final void onTaskCancel(FacebookTask task) {
		task.cancel(getActivity());
		reloadData();
	}
	
	@Override
	public final void onTaskBackInGame(FacebookTask task) {
		task.backInTheGame(getActivity());
		reloadData();
	}
	
	@Override
	public final void reloadData() {
		super.reloadData();
		// reloadData may be called before onActivityCreated has created the adapter, hence the
		// null check.
		if (adapter != null) {
			adapter.refresh();
		}
	}
	
	@Override
	protected final String getLoadingText() {
		return getString(R.string.loading_title);
	}
	
	@Override
	public final void fillMenuItems(ArrayList<MenuEntry> menu) {
		super.fillMenuItems(menu);
		final User connectedUser = User.getConnectedUser(getActivity());
		if (connectedUser.getUserFacebookStatus()) {
			// Add user menu items
			menu.add(new MenuEntry(1, getString(R.string.settings), 0));
			menu.add(new MenuEntry(2, getString(R.string.fb_logout), 1));
		}
	}
}
