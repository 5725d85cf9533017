/*
 * Handles the broadcast that a server response was stored. It loads the ReceivedData row by
 * responseId and acts only when that row's request id equals the nonzero id the runner is waiting
 * for. It then clears the wait, settles the in-progress task and starts a new runner so the queue
 * continues.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvetec.android.library.bebound.FacebookTaskService;
import com.syvetec.android.library.bebound.database.FacebookTask;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;

import java.util.Date;

public final class FacebookTaskResponseReceiver extends BroadcastReceiver {

	private FacebookTaskService service;

	public FacebookTaskResponseReceiver(FacebookTaskService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {

		Bundle bundle = intent.getExtras();

		if (bundle.containsKey("responseId")) {
			AppUtils.logMessage(FacebookTaskService.class.getSimpleName(), "onReceive() called with responseId " + bundle.getLong("responseId"));

			EntityManager manager = DatabaseManager.getEntityManager(FacebookTaskService.asContext(this.service));
			ReceivedData response = (ReceivedData) manager.getRepository(ReceivedData.class).findOneById(bundle.getLong("responseId"));

			// Once this receiver or the failure receiver has cleared the id to 0, nothing more is
			// processed, so a duplicate or late response is dropped. A responseId with no stored
			// row is dropped as well.
			if ( response != null && FacebookTaskService.getLastUpdateTime(this.service) != 0
					&& response.getReceivedDataRequestId() == FacebookTaskService.getLastUpdateTime(this.service) ) {

				AppUtils.logMessage(FacebookTaskService.class.getSimpleName(), "Processing response for task service...");

				FacebookTaskService.setLastUpdateTime(this.service, 0);

				// Looking for current task (= task with status "in progress").
				FacebookTask currentTask = (FacebookTask) DatabaseManager.getEntityManager(FacebookTaskService.asContext(this.service))
						.getRepository(FacebookTask.class).findOneBy(new Where("facebookTaskStatus", (short) 2), null);

				if (currentTask != null) {

					// Only send-post tasks are settled here. For a media task the response is
					// consumed without saving a status, and the runner is still relaunched.
					if (currentTask.getFacebookTaskType() == 2) {

						// A status of 0 is success: the task joins the list broadcast as done when
						// the runner stops. Any other status is a failure, and the task joins the
						// failure report.
						if (response.getReceivedDataStatus() == 0) {
							currentTask.saveSuccess(ctx);
							FacebookTaskService.getPendingTasks(this.service).add(currentTask);

						// failure
						} else {
							currentTask.saveFailure(FacebookTaskService.asContext(this.service), new Date());
							FacebookTaskService.getActiveTasks(this.service).add(currentTask);
						}

						this.service.notifyTaskProgress();
					}

					// Now re-launching AsyncTask
					new FacebookTaskRunner(this.service, (byte) 0).execute();
				}
			}
		}

	}

}
