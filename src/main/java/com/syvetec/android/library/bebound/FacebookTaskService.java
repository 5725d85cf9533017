/*
 * Runs pending tasks in the background when a network connection is available. startIfTasksPending
 * starts the service only if a task is waiting for connectivity. On the first start,
 * onStartCommand launches a FacebookTaskRunner with this service. While the service lives, two
 * broadcast receivers are registered for the response and request-failed actions. The static
 * accessors let any code holding a service reference read or replace the two task lists and the
 * last update time, and notifyTaskProgress tells listeners to reload from the database.
 */
package com.syvetec.android.library.bebound;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.syvetec.android.library.bebound.database.FacebookTask;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.FacebookTaskFailureReceiver;
import unnamed.FacebookTaskResponseReceiver;
import unnamed.FacebookTaskRunner;

public class FacebookTaskService extends Service {

	/**
	 * Raw lists created in onCreate, so they are null until the service has been created; the
	 * static accessors read and replace them.
	 */
	private ArrayList pendingTasks;
	private ArrayList activeTasks;
	/**
	 * Stays 0 until setLastUpdateTime is called; nothing else in this class writes it.
	 */
	private long lastUpdateTime;
	/**
	 * Both receivers are built during field initialisation with this service, but they only get
	 * broadcasts between the registration in onCreate and the unregistration in onDestroy.
	 */
	private BroadcastReceiver responseReceiver = new FacebookTaskResponseReceiver(
			this);
	private BroadcastReceiver requestFailedReceiver = new FacebookTaskFailureReceiver(
			this);

	// Static accessors to the service state
	public static long setLastUpdateTime(FacebookTaskService service,
			long lastUpdateTime) {
		// Each setter returns the value it stored, so a call can be used inside an expression.
		service.lastUpdateTime = lastUpdateTime;
		return lastUpdateTime;
	}

	public static Context asContext(FacebookTaskService service) {
		return service;
	}

	public static ArrayList setPendingTasks(FacebookTaskService service,
			ArrayList pendingTasks) {
		service.pendingTasks = pendingTasks;
		return pendingTasks;
	}

	public static long getLastUpdateTime(FacebookTaskService service) {
		return service.lastUpdateTime;
	}

	public static ArrayList setActiveTasks(FacebookTaskService service,
			ArrayList activeTasks) {
		service.activeTasks = activeTasks;
		return activeTasks;
	}

	public static ArrayList getPendingTasks(FacebookTaskService service) {
		return service.pendingTasks;
	}

	public static ArrayList getActiveTasks(FacebookTaskService service) {
		return service.activeTasks;
	}

	public static void startIfTasksPending(Context paramContext) {
		// With no network this does nothing, not even log; with a network it starts the service
		// only when the task entity reports a first task to process.
		if (AppUtils.isNetworkAvailable(paramContext)) {
			FacebookTask firstTaskToProcess = FacebookTask
					.getFirstTaskToProcessForConnectivity(paramContext);
			if (firstTaskToProcess != null) {
				paramContext.startService(new Intent(paramContext,
						FacebookTaskService.class));
			} else {
				AppUtils.logDebug(FacebookTaskService.class.getSimpleName(),
						"Task service not needed");
			}
		}
	}

	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	public void onCreate() {
		// Paired with the unregistration in onDestroy; each onCreate also replaces both lists with
		// empty ones.
		registerReceiver(this.responseReceiver, new IntentFilter(
				"bebound.responseReceived"));
		registerReceiver(this.requestFailedReceiver, new IntentFilter(
				"com.syvetec.android.custom.intent.action.HTTP_REQUEST_FAILED"));
		pendingTasks = new ArrayList();
		activeTasks = new ArrayList();
	}

	public void onDestroy() {
		unregisterReceiver(this.responseReceiver);
		unregisterReceiver(this.requestFailedReceiver);
	}

	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
		// The third argument is the start id, which is 1 for the first start after creation, so
		// only that start launches the runner and later starts just log.
		if (paramInt2 == 1) {
			AppUtils
					.log(3, FacebookTaskService.class.getSimpleName(),
							"Starting service...");
			new FacebookTaskRunner(this, (byte) 0).execute(new Short[0]);
		} else {
			AppUtils.logDebug(FacebookTaskService.class.getSimpleName(),
					"onStartCommand() (" + paramInt2 + ")");
		}
		// Example: the eleventh start request has id 11, is logged as onStartCommand() (11), and
		// then stopSelf stops the service.
		if (paramInt2 > 10) {
			AppUtils.logDebug(FacebookTaskService.class.getSimpleName(),
					"startId too high, service killed");
			stopSelf();
		}
		// 1 is START_STICKY, so the system may recreate the service after killing it.
		return 1;
	}

	public final void notifyTaskProgress() {
		// Only broadcasts the progress action with shouldReloadListFromDatabase set to true; it
		// leaves the task lists unchanged.
		Intent localIntent = new Intent();
		localIntent
				.setAction("com.syvetec.android.custom.intent.action.TASK_PROGRESS");
		localIntent.putExtra("shouldReloadListFromDatabase", true);
		sendBroadcast(localIntent);
	}
}
