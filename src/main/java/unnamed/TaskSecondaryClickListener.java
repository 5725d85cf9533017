/*
 * Click listener tied to one task row that passes its task to onTaskBackInGame on the given
 * TaskActionListener. When the callback is null, clicks do nothing.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookTask;

final class TaskSecondaryClickListener implements View.OnClickListener {
	private FacebookTask task;
	private TaskActionListener callback;
	@Override
	public final void onClick(View view) {
		if(callback != null) {
			callback.onTaskBackInGame(task);
		}
	}
	TaskSecondaryClickListener(TaskViewHolder holder, TaskActionListener callback, FacebookTask task) {
		this.callback = callback;
		this.task = task;
	}
}
