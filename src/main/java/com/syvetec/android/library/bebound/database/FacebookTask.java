/*
 * Keeps a persistent queue of background tasks, each with a type, a required connection kind, a
 * status and a 1-based queue position among queuing and in-progress tasks. Static helpers hand out
 * the next free position and pick the next task the current network allows. Each way out of the
 * queue stores position 0, persists, then calls shiftQueueByMinusOne with the old position so the
 * remaining active tasks stay numbered without gaps. backInTheGame puts a failed task back at the
 * end.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetec.android.library.bebound.FacebookTaskService;
import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Calendar;
import java.util.Date;

import unnamed.DatabaseManager;

@Table
public class FacebookTask extends Entity {
	/**
	 * Five minutes in milliseconds: 1000 * 60 * 5 = 300000, the gap isLastTryTooRecentToRetry
	 * requires after a failed try.
	 */
	public static final long RETRY_DELAY = 1000 * 60 * 5;

	public static final short TYPE_DOWNLOAD_PHOTOS = (short) 1;
	public static final short TYPE_SEND_POST = (short) 2;

	public static final short CONNECTION_TYPE_DATA_OR_WIFI = (short) 1;
	public static final short CONNECTION_TYPE_WIFI = (short) 2;

	public static final short STATUS_QUEUING = (short) 1;
	public static final short STATUS_IN_PROGRESS = (short) 2;
	public static final short STATUS_DONE = (short) 3;
	public static final short STATUS_CANCELLED = (short) 4;
	public static final short STATUS_CLEARED = (short) 5;
	public static final short STATUS_FAILED = (short) 6;

	@Column(type = Type.BigInt)
	@GeneratedValue
	@Id
	private long facebookTaskId;

	@Column(type = Type.SmallInt, nullable = false)
	private short facebookTaskType;

	@Column(type = Type.SmallInt, nullable = false)
	private short facebookTaskStatus;

	@Column(type = Type.SmallInt, nullable = false)
	private short facebookTaskConnectionType;

	/**
	 * Positive while queuing or in progress; exits set it to 0, which is never above a removed
	 * position, so shiftQueueByMinusOne leaves finished tasks alone.
	 */
	@Column(type = Type.Integer)
	private Integer facebookTaskQueuePosition;

	@Column(type = Type.BigInt)
	private Long facebookTaskPostId;

	@Column(type = Type.DateTime)
	private Date facebookTaskLastTry;

	@Column(type = Type.DateTime)
	private Date facebookTaskDate;

	public FacebookTask(Context ctx) {
		super(ctx);
	}

	/**
	 * Returns one more than the highest active position; ifnull turns an empty queue into 0, so
	 * the first task gets 1. Example: positions 1, 2 and 3 give 4. A null cursor gives 0.
	 */
	public static int getQueuePositionForNewTask(Context context) {
		EntityManager entityManager = DatabaseManager.getEntityManager(context);
		Cursor cursor = entityManager
				.executeQuery(
						"select ifnull(max(facebookTaskQueuePosition), 0) + 1 as new_queue_position from "
								+ "facebookTask where facebookTaskStatus in "
								+ "(" + STATUS_QUEUING + ", " + STATUS_IN_PROGRESS + ");", null);
		int result = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			result = cursor.getInt(0);
			cursor.close();
		}
		return (result);
	}

	/**
	 * Returns null without an active network or an eligible task; otherwise it takes the lowest
	 * non-null position among queuing and in-progress tasks whose connection type the network
	 * allows.
	 */
	public static FacebookTask getFirstTaskToProcessForConnectivity(
			Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		boolean isConnected = (networkInfo != null)
				&& networkInfo.isConnectedOrConnecting();

		boolean isWiFiConnected = isConnected
				&& (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);

		FacebookTask result = null;
		if (isConnected) {
			// On Wi-Fi both kinds qualify, giving "in (2, 1)"; on any other connected network only
			// DATA_OR_WIFI does, giving "= 1".
			String connectionTypeSQL = (isWiFiConnected ? "in ("
					+ CONNECTION_TYPE_WIFI + ", "
					+ CONNECTION_TYPE_DATA_OR_WIFI + ")" : "= "
					+ CONNECTION_TYPE_DATA_OR_WIFI);

			String taskQuery = "SELECT facebookTaskId " + "FROM "
					+ FacebookTask.class.getSimpleName() + " "
					+ "WHERE facebookTaskQueuePosition NOT NULL "
					+ "AND facebookTaskStatus IN (" + STATUS_QUEUING + ", "
					+ STATUS_IN_PROGRESS + ") "
					+ "AND facebookTaskConnectionType " + connectionTypeSQL
					+ " " + "ORDER BY facebookTaskQueuePosition ASC LIMIT 1;";

			EntityManager entityManager = DatabaseManager.getEntityManager(context);

			Cursor cursor = entityManager.executeQuery(taskQuery, null);

			long taskId = -1;

			if (cursor != null) {
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();
					taskId = cursor.getLong(0);
				}
				cursor.close();
			}

			if (taskId != -1) {
				result = (FacebookTask) DatabaseManager.getEntityManager(context).getRepository(
						FacebookTask.class).findOneById(taskId);
			}
		}

		return (result);
	}

	/**
	 * Acts only on an existing queuing task; a missing task or any other status, including in
	 * progress, is left as is and false is returned.
	 */
	public static boolean cancelTask(Context context, long taskId) {
		EntityManager entityManager = DatabaseManager.getEntityManager(context);
		FacebookTask task = (FacebookTask) entityManager
				.getRepository(FacebookTask.class).findOneById(taskId);

		boolean result = (task == null ? false : task.isQueuing());

		if (result) {
			// Read before it is overwritten with 0 because the shift needs it; the Integer is
			// unboxed here, so the task must have a position.
			int taskQueuePosition = task.getFacebookTaskQueuePosition();

			task.setFacebookTaskStatus(STATUS_CANCELLED);
			task.setFacebookTaskQueuePosition(0);

			DatabaseManager.getEntityManager(context).persist(task);

			shiftQueueByMinusOne(context, taskQueuePosition);
		}

		return (result);
	}

	/**
	 * Example: positions 1 to 5 with 3 removed and already set to 0; step one makes 4 and 5 into
	 * -4 and -5, step two makes them 3 and 4. Step two changes every negative position, so no row
	 * may hold one before the call.
	 */
	public static void shiftQueueByMinusOne(Context context,
			int taskQueuePosition) {
		EntityManager entityManager = DatabaseManager.getEntityManager(context);

		// We flag all tasks queued after the given position by negating it.
		entityManager
				.execSQL("update facebookTask set facebookTaskQueuePosition "
						+ "= -facebookTaskQueuePosition " + "where "
						+ "facebookTaskQueuePosition > " + taskQueuePosition
						+ ";");

		// This SQL query removes the now-unnecessary minus sign, as well as
		// shifting the tasks themselves by minus one in the queue.
		entityManager
				.execSQL("update facebookTask set facebookTaskQueuePosition = -facebookTaskQueuePosition - 1 "
						+ "where facebookTaskQueuePosition < 0;");
	}

	/**
	 * Resets the single in-progress task that findOneBy returns to queuing; its position is kept,
	 * so it keeps its place in the queue.
	 */
	public static void setAnyTaskInProgressToQueuing(Context context) {
		EntityManager entityManager = DatabaseManager.getEntityManager(context);
		Where whereClause = new Where("facebookTaskStatus", STATUS_IN_PROGRESS);

		FacebookTask task = (FacebookTask) entityManager
				.getRepository(FacebookTask.class).findOneBy(whereClause, null);

		if (task != null) {
			task.setFacebookTaskStatus(STATUS_QUEUING);
			DatabaseManager.getEntityManager(context).persist(task);
		}
	}

	public static FacebookTask getScheduledDownloadPhotosTaskByPostId(
			Context context, long postId) {
		EntityManager entityManager = DatabaseManager.getEntityManager(context);

		short[] statuses = { STATUS_IN_PROGRESS, STATUS_QUEUING };
		Where whereClause = new Where("AND", new Where(
				"facebookTaskType", TYPE_DOWNLOAD_PHOTOS), new Where(
				"facebookTaskStatus", Where.Sign.In, statuses), new Where(
				"facebookTaskPostId", postId));

		return ((FacebookTask) entityManager.getRepository(FacebookTask.class)
				.findOneBy(whereClause, null));
	}

	/**
	 * Same steps as cancelTask, but it checks neither that the task exists nor its status.
	 */
	public void cancel(Context context) {
		int taskQueuePosition = getFacebookTaskQueuePosition();

		setFacebookTaskStatus(STATUS_CANCELLED);
		setFacebookTaskQueuePosition(0);

		DatabaseManager.getEntityManager(context).persist(this);

		shiftQueueByMinusOne(context, taskQueuePosition);
	}

	public void saveSuccess(Context context) {
		int taskQueuePosition = getFacebookTaskQueuePosition();

		setFacebookTaskStatus(STATUS_DONE);
		setFacebookTaskQueuePosition(0);

		DatabaseManager.getEntityManager(context).persist(this);

		shiftQueueByMinusOne(context, taskQueuePosition);
	}
	
	/**
	 * Same order as saveSuccess, and also records triedAt for the retry delay check.
	 */
	public void saveFailure(Context context, Date triedAt) {
		int taskQueuePosition = getFacebookTaskQueuePosition();

		setFacebookTaskStatus(STATUS_FAILED);
		setFacebookTaskLastTry(triedAt);
		setFacebookTaskQueuePosition(0);

		DatabaseManager.getEntityManager(context).persist(this);

		shiftQueueByMinusOne(context, taskQueuePosition);
	}

	/**
	 * Requeues only failed tasks. The new position is computed while this task still counts as
	 * failed, so it lands at the end. Clearing the last try makes isLastTryTooRecentToRetry false.
	 * The row is persisted before the service is asked to start.
	 */
	public void backInTheGame(Context context) {
		if (hasFailed()) {
			setFacebookTaskStatus(STATUS_QUEUING);
			setFacebookTaskQueuePosition(getQueuePositionForNewTask(context));
			setFacebookTaskLastTry(null);
			
			DatabaseManager.getEntityManager(context).persist(this);
			
			FacebookTaskService.startIfTasksPending(context);
		}
	}
	
	/**
	 * False when no try is recorded. Example: a try 120000 ms ago gives 120000 < 300000, so it is
	 * too recent.
	 */
	public boolean isLastTryTooRecentToRetry() {
		return ((getFacebookTaskLastTry() != null) && ((Calendar.getInstance()
				.getTime().getTime() - getFacebookTaskLastTry().getTime()) < RETRY_DELAY));
	}

	public boolean isInProgress() {
		return (getFacebookTaskStatus() == STATUS_IN_PROGRESS);
	}

	public boolean isQueuing() {
		return (getFacebookTaskStatus() == STATUS_QUEUING);
	}

	public boolean isDone() {
		return (getFacebookTaskStatus() == STATUS_DONE);
	}

	public boolean isQueuingOrInProgress() {
		return ((getFacebookTaskStatus() == STATUS_QUEUING) || (getFacebookTaskStatus() == STATUS_IN_PROGRESS));
	}
	
	public boolean hasFailed() {
		return (getFacebookTaskStatus() == STATUS_FAILED);
	}

	public long getFacebookTaskId() {
		return facebookTaskId;
	}

	public void setFacebookTaskId(long value) {
		dynamicSetter(value);
	}

	public short getFacebookTaskType() {
		return facebookTaskType;
	}

	public void setFacebookTaskType(short value) {
		dynamicSetter(value);
	}

	public short getFacebookTaskStatus() {
		return facebookTaskStatus;
	}

	public void setFacebookTaskStatus(short value) {
		dynamicSetter(value);
	}

	public short getFacebookTaskConnectionType() {
		return facebookTaskConnectionType;
	}

	public void setFacebookTaskConnectionType(short value) {
		dynamicSetter(value);
	}

	public Integer getFacebookTaskQueuePosition() {
		return facebookTaskQueuePosition;
	}

	public void setFacebookTaskQueuePosition(Integer value) {
		dynamicSetter(value);
	}

	public Long getFacebookTaskPostId() {
		return facebookTaskPostId;
	}

	public void setFacebookTaskPostId(Long value) {
		dynamicSetter(value);
	}

	public Date getFacebookTaskLastTry() {
		return facebookTaskLastTry;
	}

	public void setFacebookTaskLastTry(Date value) {
		dynamicSetter(value);
	}

	public Date getFacebookTaskDate() {
		return facebookTaskDate;
	}

	public void setFacebookTaskDate(Date value) {
		dynamicSetter(value);
	}

}
