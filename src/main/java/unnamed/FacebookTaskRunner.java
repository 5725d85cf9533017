/*
 * Works through the stored task queue one task at a time as a chain of AsyncTasks. doInBackground
 * picks the next task for the current network, marks it in progress, and either downloads its
 * media or publishes the task id. A published id makes onProgressUpdate send a request on the UI
 * thread and store its request id on the service. onPostExecute then relaunches, or stops the
 * service with done and failure reports, or waits until a receiver matches the response and starts
 * a new runner. Runners and receivers share the service's done list, failure list and waiting id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import com.syvetec.android.library.bebound.database.Notification;

import com.syvetec.android.library.bebound.FacebookTaskService;
import com.syvetec.android.library.bebound.database.FacebookMedia;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.FacebookTask;
import com.brilazo.androidorm.EntityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class FacebookTaskRunner extends AsyncTask<Short, Long, Short> {

	private FacebookTaskService service;

	private FacebookTaskRunner(FacebookTaskService service) {
		super();
		this.service = service;
	}

	// Entry point for the receivers; the byte argument is ignored.
	public FacebookTaskRunner(FacebookTaskService service, byte ignored) {
		this(service);
	}

	/**
	 * @return 1 to re-launch the task, 2 to stop, 3 to wait for a server response
	 */
	@Override
	protected final Short doInBackground(Short... params) {

		boolean isSuccess = false;
		AppUtils.logAtLevel(2, FacebookTaskService.class.getSimpleName(), "Starting doInBackground()...");

		// determining connectivity
		ConnectivityManager connectivityManager = (ConnectivityManager) this.service.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		boolean isWifiConnection = isConnected && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;

		// no connection => don't do anything.
		if (!isConnected) {
			AppUtils.logAtLevel(3, FacebookTaskService.class.getSimpleName(), "No internet connection, aborting.");
			// Returning 2 makes onPostExecute put in-progress tasks back to queuing, send the
			// reports and stop the service.
			return (short) 2;
		}

		FacebookTask task = FacebookTask.getFirstTaskToProcessForConnectivity(FacebookTaskService.asContext(this.service));

		if (task == null) {
			AppUtils.logDetail(FacebookTaskService.class.getSimpleName(), "Found no task to process for connectivity " + (isWifiConnection ? "WiFi" : "Data"));
			return (short) 2;
		}

		AppUtils.logMessage(FacebookTaskService.class.getSimpleName(), "Performing task " + task.getFacebookTaskId() + "...");

		// at this point, process of the task begins, we set the status to in progress.
		task.setFacebookTaskStatus((short) 2);
		DatabaseManager.getEntityManager(FacebookTaskService.asContext(this.service)).persist(task);

		this.publishProgress();

		// download media
		if (task.getFacebookTaskType() == 1) {

			FacebookPost post = FacebookPost.getPostById(FacebookTaskService.asContext(this.service), task.getFacebookTaskPostId());
			boolean hasFailedMedia = false;

			for (FacebookMedia media : (ArrayList<FacebookMedia>) post.getPostWithContent().getMediasList()) {

				// Media without a remote id cannot be downloaded yet. The task exits with 3 so
				// that onProgressUpdate sends the post batch; media handled earlier in this loop
				// keep their saved status 2.
				if (media.getFacebookMediaFacebookId() == null) {
					this.publishTaskId(task.getFacebookTaskId());
					return (short) 3;
				}

				String url = FacebookRequestHandler.getProfilePictureUrl(media.getFacebookMediaFacebookId(), FacebookTaskService.asContext(this.service));
				AppUtils.logDetail(FacebookTaskService.class.getSimpleName(), "Downloading photo at url: " + url);

				File file = media.getFile(FacebookTaskService.asContext(this.service));

				// Reset for each media item. A file already on disk counts as downloaded, so a
				// retried task skips media that finished earlier.
				isSuccess = false;
				if (file.exists()) {
					isSuccess = true;
				}
				else if (FacebookRequestHandler.downloadFile(url, file)) {
					isSuccess = true;
				}

				if (isSuccess) {
					media.setFacebookMediaStatus((short) 2);
					DatabaseManager.getEntityManager(FacebookTaskService.asContext(this.service)).persist(media);
				}
				else {
					hasFailedMedia = true;
				}

			}

			// After the loop, isSuccess reflects only the last media item, so hasFailedMedia is
			// checked first. If the first of two items fails and the second succeeds, the task
			// still goes to the failure list. With no media, isSuccess stays false and the task is
			// saved as a failure without joining either list.
			if (hasFailedMedia) {
				isSuccess = false;
				FacebookTaskService.getActiveTasks(this.service).add(task);
			}
			else if (isSuccess) {
				FacebookTaskService.getPendingTasks(this.service).add(task);
			}

		}

		// send post
		if (task.getFacebookTaskType() == 2) {

			// Send-post tasks are settled only by the response or failure receiver, so the runner
			// hands over the id and returns 3, which onPostExecute ignores.
			this.publishTaskId(task.getFacebookTaskId());
			return (short) 3;
		}

		AppUtils.logDetail(FacebookTaskService.class.getSimpleName(), "Task result: " + (isSuccess ? "success" : "failure"));

		// task done, we save a success status
		if (isSuccess) {
			task.saveSuccess(FacebookTaskService.asContext(this.service));
		}

		// error happened, we save a failure status
		else {
			task.saveFailure(FacebookTaskService.asContext(this.service), new Date());
		}

		// Returning 1 makes onPostExecute notify progress and start a fresh runner for the next
		// task.
		return (short) 1;
	}

	@Override
	protected final void onPostExecute(Short status) {

		// Runs on the UI thread. Status 3, and any other value, reaches default and leaves the
		// service waiting for a receiver.
		switch (status) {

			case 1:
				AppUtils.logAtLevel(3, FacebookTaskService.class.getSimpleName(), "Re-launching AsyncTask...");

				this.service.notifyTaskProgress();

				// re-launch async task
				new FacebookTaskRunner(this.service).execute();

				break;

			case 2:
				AppUtils.logAtLevel(3, FacebookTaskService.class.getSimpleName(), "AsyncTask stopped.");

				FacebookTask.setAnyTaskInProgressToQueuing(FacebookTaskService.asContext(this.service));
				this.service.notifyTaskProgress();

				// sending notification if some tasks are done
				if (FacebookTaskService.getPendingTasks(this.service).size() != 0) {

					Context context = FacebookTaskService.asContext(this.service);

					ArrayList<FacebookTask> donePosts = FacebookTaskService.getPendingTasks(this.service);
					if (donePosts.size() != 0) {
						long[] doneTasksId = new long[donePosts.size()];
						int taskNum = 0;
						Iterator<FacebookTask> iter = donePosts.iterator();
						while (iter.hasNext()) {
							FacebookTask thisTask = iter.next();
							doneTasksId[taskNum] = thisTask.getFacebookTaskId();
							taskNum++;
						}

						Intent intentNotify = new Intent();
						intentNotify.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
						intentNotify.putExtra("notificationType", (short) 4);
						intentNotify.putExtra("doneTasksIdList", doneTasksId);

						// Sent as an ordered broadcast with no receiver permission. The done list
						// is replaced right after, so each done task is announced once.
						context.sendOrderedBroadcast(intentNotify, null);
					}

					FacebookTaskService.setPendingTasks(this.service, new ArrayList<FacebookTask>());
				}

				// reporting the failed tasks
				if (FacebookTaskService.getActiveTasks(this.service).size() != 0) {

					// Failed tasks are reported in one call and the list is replaced, so the next
					// run starts with an empty failure list.
					Notification.notifyFacebookTasksFailed(FacebookTaskService.asContext(this.service), FacebookTaskService.getActiveTasks(this.service));
					FacebookTaskService.setActiveTasks(this.service, new ArrayList<FacebookTask>());
				}

				// finish service
				this.service.stopSelf();

				break;

			default:
				break;
		}
	}

	@Override
	protected final void onProgressUpdate(Long... taskId) {

		// An empty call comes from the in-progress update in doInBackground; a task id comes from
		// publishTaskId when a request must be sent.
		if (taskId.length == 0) {
			this.service.notifyTaskProgress();
		}
		else {

			// retrieving current task
			EntityManager manager = DatabaseManager.getEntityManager(FacebookTaskService.asContext(this.service));
			FacebookTask task = (FacebookTask) manager.getRepository(FacebookTask.class).findOneById(taskId[0]);

			FacebookPost post;
			ArrayList<FacebookPost> posts;

			switch (task.getFacebookTaskType()) {

				case 1:
					AppUtils.logAtLevel(3, FacebookTaskService.class.getSimpleName(), "Waiting for photos id response...");

					// retrieving photo id
					post = FacebookPost.getPostById(FacebookTaskService.asContext(this.service), task.getFacebookTaskPostId());

					posts = new ArrayList<FacebookPost>();
					posts.add(post);

					// The receivers compare incoming ids against the request id stored here, and
					// clear it to 0 once they act.
					FacebookTaskService.setLastUpdateTime(this.service,
							FacebookRequestHandler.sendPostBatch(FacebookTaskService.asContext(this.service), posts).getRequestId());

					break;

				case 2:
					AppUtils.logDetail(FacebookTaskService.class.getSimpleName(), "Waiting for post sent response...");

					post = FacebookPost.getPostById(FacebookTaskService.asContext(this.service), task.getFacebookTaskPostId());
					FacebookTaskService.setLastUpdateTime(this.service,
							FacebookRequestHandler.sendPostRequest(FacebookTaskService.asContext(this.service), post, true).getRequestId());

					break;

				default:
					break;
			}
		}
	}

	/**
	 * Sends exactly one id through publishProgress, which onProgressUpdate reads as taskId[0].
	 */
	private void publishTaskId(long taskId) {
		this.publishProgress(taskId);
	}

}
