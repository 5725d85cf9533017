/*
 * Lists completed tasks through an adapter built with flag 1, where the pending list uses 0. It
 * keeps the shared clean button in step with that list: both onActivityCreated and reloadData dim
 * and disable the button while the list is empty. A tap opens the post of a done task; cancel and
 * back-in-game do nothing here. The list and adapter fields are package visible, so the click
 * listener and background refresh runnables can use them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookTask;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class CompletedTasksFragment extends BaseLoadingFragment implements TaskActionListener {
	
	ListView					list;
	TaskQueueAdapter	adapter;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_facebook2_task_completed, container, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		list = (ListView) findViewById2(R.id.list_facebook_task_completed);
		adapter = new TaskQueueAdapter(getActivity(), this, (short) 1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new CompletedTaskClickListener(this));
		
		// Disable the clean button if no item found
		final View cleanButton = getActivity().findViewById(R.id.bt_facebook_clean);
		AppUtils.setViewAlpha(cleanButton, adapter.isEmpty() ? 0.4f : 1);
		cleanButton.setEnabled(!adapter.isEmpty());
	}
	
	@Override
	public final void reloadData() {
		super.reloadData();
		if (adapter != null) {
			adapter.refresh();
			// reloadData may run while no activity is attached, for example from a posted refresh,
			// so the activity is checked before the button lookup.
			if (getActivity() != null) {
				// Disable the clean button if no item found
				final View cleanButton = getActivity().findViewById(R.id.bt_facebook_clean);
				AppUtils.setViewAlpha(cleanButton, adapter.isEmpty() ? 0.4f : 1);
				cleanButton.setEnabled(!adapter.isEmpty());
			}
		}
	}
	
	@Override
	public final void onTaskClicked(FacebookTask task) {
		if (task.isDone()) {
			// Open the post of the done task
			((MainActivity) getActivity()).showFacebookPost(task.getFacebookTaskPostId(), (short) 0);
		}
	}
	
	@Override
	public final void onTaskCancel(FacebookTask task) { }
	
	@Override
	public final void onTaskBackInGame(FacebookTask task) { }
	
	@Override
	protected final String getLoadingText() {
		return getString(R.string.loading_title);
	}
	
	@Override
	public final void fillMenuItems(ArrayList<MenuEntry> menu) {
		super.fillMenuItems(menu);
		// Drops the first entry added by the parent menu. On an empty list, remove(0) would throw
		// IndexOutOfBoundsException.
		menu.remove(0);
	}
}
