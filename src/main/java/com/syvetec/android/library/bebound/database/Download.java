package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.io.File;

import unnamed.AppUtils;
import unnamed.DatabaseManager;
import unnamed.DownloadRunnable;

/**
 * Persisted queue entry for one URL. A row counts as pending while both hasBeenDownloaded and
 * hasError are false.
 */
@Table
public class Download extends Entity {

	public Download(Context context) {
		super(context);
	}

	/**
	 * generated id
	 */
	@Id
	@Column(type = Column.Type.BigInt)
	@GeneratedValue
	private long downloadId;

	/**
	 * URL string
	 */
	@Column(type = Column.Type.Text, nullable = false)
	private String downloadUrl;

	/**
	 * True if download has finished, false otherwise
	 */
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean hasBeenDownloaded;

	/**
	 * True if download has failed, false otherwise
	 */
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean hasError;

	public long getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(long downloadId) {
		dynamicSetter(downloadId);
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		dynamicSetter(downloadUrl);
	}

	public boolean getHasBeenDownloaded() {
		return hasBeenDownloaded;
	}

	public void setHasBeenDownloaded(boolean hasBeenDownloaded) {
		dynamicSetter(hasBeenDownloaded);
	}

	public boolean getHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		dynamicSetter(hasError);
	}

	/**
	 * Persist the download in database and start the next pending download
	 * @param context Context
	 */
	public void addInQueue(Context context) {

		EntityManager entityManager = DatabaseManager.getEntityManager(context);

		// The row must be stored before downloadNext runs, because downloadNext picks its work by
		// querying the table. Persisting also assigns the id that getPath uses.
		entityManager.persist(this);

		downloadNext(context);
	}

	/**
	 * Returns local path of downloaded file
	 * @param context Context
	 */
	public String getPath(Context context) {
		// The file name is "download" followed by the id, directly under the app files directory.
		// For example, id 42 gives ".../files/download42". The id is only meaningful after persist
		// has assigned it.
		return context.getFilesDir().getAbsolutePath().concat("/download").concat(String.valueOf(getDownloadId()));
	}
	
	/**
	 * Return file of local path of downloaded file
	 * @param context Context
	 * @return file at the local path
	 */
	public File getFile(Context context){
		return new File(getPath(context));
	}

	/**
	 * Static boolean isDownloading
	 */
	public static boolean isDownloading = false;

	/**
	 * Download next file in queue
	 * @param context Context
	 */
	public static void downloadNext(Context context) {


		/*
		 * We check if download operation is already running
		 */

		if (!isDownloading) {

			// The flag is set before the lookup so that any call made meanwhile only logs and
			// returns. In this method it is cleared again when no pending row is found or no
			// connection is available.
			isDownloading = true;

			// The lookup passes no ordering, so which pending row comes first is left to the
			// store. Rows with hasError set are never picked here.
			EntityManager entityManager = DatabaseManager.getEntityManager(context);

			/*
			 * We get first pending downloaded
			 */

			Download currentDownload = (Download) entityManager.getRepository(Download.class).findOneBy(
					new Where("AND",
							new Where("hasBeenDownloaded", false),
							new Where("hasError", false)
							)
					, null);


			/*
			 * We check if connection is available
			 */

			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			// getActiveNetworkInfo returns null when no network is active, so null counts as not
			// connected.
			boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();


			if (isConnected) {

				if (currentDownload != null) {

					/*
					 * We get main looper
					 */

					Looper threadLooper = context.getMainLooper();
					// The runnable is posted to the main looper, so the download starts on the
					// main thread after this method returns, not during this call.
					Handler handler = new Handler(threadLooper);
					handler.post(new DownloadRunnable(currentDownload, context));
				} else {
					AppUtils.log(Download.class.getSimpleName(), "currentDownload is null");
					isDownloading = false;
				}
			} else {
				AppUtils.log(Download.class.getSimpleName(), "no internet connection");
				isDownloading = false;
			}
		} else
			AppUtils.log(Download.class.getSimpleName(), "is already downloading (isDownloading == true)");
	}
}
