/*
 * Handles a failure broadcast for the request the task service is waiting on. When the broadcast's
 * requestId matches the id stored on the service, it clears that id, saves the in-progress task as
 * failed, and queues the task for the failure report sent at shutdown. It then starts a new runner
 * to continue the queue. Broadcasts carrying any other id are logged and ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvetec.android.library.bebound.FacebookTaskService;
import com.syvetec.android.library.bebound.database.FacebookTask;
import com.brilazo.androidorm.Where;

import java.util.Date;

public final class FacebookTaskFailureReceiver extends BroadcastReceiver {

	private FacebookTaskService service;

	public FacebookTaskFailureReceiver(FacebookTaskService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {

		Bundle bundle = intent.getExtras();

		if (bundle.containsKey("requestId")) {
			long requestId = bundle.getLong("requestId");
			AppUtils.logMessage(FacebookTaskService.class.getSimpleName(), "failureReceiver.onReceive() called with requestId " + requestId);

			// The service holds the id returned when FacebookTaskRunner sent the request, so a
			// stale failure for an earlier request leaves the current wait untouched.
			if (requestId != FacebookTaskService.getLastUpdateTime(this.service)) {
				AppUtils.logDetail(FacebookTaskService.class.getSimpleName(), "requestId and pendingRequestId do not match, do nothing (respectively " + requestId + " and " + FacebookTaskService.getLastUpdateTime(this.service));
				return;
			}
			// Cleared, so a repeated failure or a late response for this request is not applied
			// to the next task.
			FacebookTaskService.setLastUpdateTime(this.service, 0);

			// Looking for current task (= task with status "in progress").
			FacebookTask currentTask = (FacebookTask) DatabaseManager.getEntityManager(FacebookTaskService.asContext(this.service))
					.getRepository(FacebookTask.class).findOneBy(new Where("facebookTaskStatus", (short) 2), null);

			if (currentTask == null) {
				AppUtils.logDetail(FacebookTaskService.class.getSimpleName(), "No current task found (= no task with status \"in progress\"), aborting");
				return;
			}

			currentTask.saveFailure(FacebookTaskService.asContext(this.service), new Date());

			// The runner's onPostExecute reports the tasks in this list when the queue stops, then
			// replaces the list.
			FacebookTaskService.getActiveTasks(this.service).add(currentTask);
			this.service.notifyTaskProgress();

			// Now re-launching AsyncTask
			new FacebookTaskRunner(this.service, (byte) 0).execute();
		}

	}

}
