package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.syvetec.android.library.bebound.database.Download;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posted on the main thread by Download.downloadNext: fetches the download's URL into its file in
 * the background, records the result and goes on with the next pending download.
 */
public final class DownloadRunnable implements Runnable {

	private final Download download;
	private final Context context;

	public DownloadRunnable(Download download, Context context) {
		this.download = download;
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return fetch();
			}

			@Override
			protected void onPostExecute(Boolean success) {
				if (success) {
					download.setHasBeenDownloaded(true);
				} else {
					download.setHasError(true);
				}
				DatabaseManager.getEntityManager(context).persist(download);
				Download.isDownloading = false;
				Download.downloadNext(context);
			}
		}.execute();
	}

	private boolean fetch() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(HttpClient.resolveUrl(download.getDownloadUrl())).openConnection();
			connection.setConnectTimeout(HttpClient.CONNECT_TIMEOUT);
			connection.setReadTimeout(HttpClient.READ_TIMEOUT);
			if (connection.getResponseCode() >= 300) {
				AppUtils.log(Download.class.getSimpleName(), "HTTP " + connection.getResponseCode() + " for " + download.getDownloadUrl());
				return false;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(download.getFile(context));
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			AppUtils.logException(Download.class.getSimpleName(), e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
