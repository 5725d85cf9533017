package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP calls of the app (java.net.HttpURLConnection), each on its own thread, the outcome handed
 * to a CallbackBase on the main thread.
 * <p>
 * The app's servers (hosts under ".example") can be redirected with the system property
 * {@code bebound.server.url}, e.g. "http://localhost:8080": the scheme and host of such URLs are
 * then replaced by it, path and query kept.
 */
public class HttpClient {

	public static final String SERVER_URL_PROPERTY = "bebound.server.url";
	static final int CONNECT_TIMEOUT = 15000;
	static final int READ_TIMEOUT = 30000;

	/** The thread of a multipart upload (see MultipartUploadTask). */
	public Thread thread;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The URL to call: the app's server URLs go to the configured server, if any. */
	public static String resolveUrl(String url) {
		String server = System.getProperty(SERVER_URL_PROPERTY);
		if (server == null || server.length() == 0) {
			return url;
		}
		try {
			URL u = new URL(url);
			if (!u.getHost().endsWith(".example")) {
				return url;
			}
			String file = u.getFile();
			return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + file;
		} catch (IOException e) {
			return url;
		}
	}

	/** GET whose body goes to callback.onSuccess(int, String). */
	public void request(Context context, String url, CallbackBase callback) {
		call(url, callback, null);
	}

	public void get(Context context, String url, CallbackBase callback) {
		call(url, callback, null);
	}

	/** GET whose body is saved to a file of the cache directory, given to onSuccess(File). */
	public void sendRequest(Context context, String url, CallbackBase callback) {
		File file;
		try {
			file = File.createTempFile("http", ".tmp", context.getCacheDir());
		} catch (IOException e) {
			deliverFailure(callback, e);
			return;
		}
		call(url, callback, file);
	}

	private void call(final String url, final CallbackBase callback, final File file) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				execute(url, null, null, callback, file);
			}
		}).start();
	}

	/** Makes the call on the current thread and posts the outcome to the main thread. */
	void execute(String url, String contentType, byte[] body, final CallbackBase callback, final File file) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			final int status = connection.getResponseCode();
			if (status < 200 || status >= 300) {
				deliverFailure(callback, new IOException("HTTP " + status + " for " + url));
				return;
			}
			byte[] data = readAll(connection.getInputStream());
			if (file != null) {
				OutputStream out = new FileOutputStream(file);
				try {
					try {
						out.write(data);
					} finally {
						out.close();
					}
				} catch (IOException e) {
					file.delete();
					throw e;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(file);
					}
				});
			} else {
				final String text = new String(data, "UTF-8");
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(status, text);
					}
				});
			}
		} catch (IOException e) {
			deliverFailure(callback, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	static void deliverFailure(final CallbackBase callback, final Throwable error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(error);
			}
		});
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * A multipart/form-data body: the text parameters, then the file under fileField with the
	 * given content type.
	 */
	static byte[] multipartBody(String boundary, Map<String, String> parameters, File file, String fileField,
			String fileType) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		if (parameters != null) {
			for (Map.Entry<String, String> parameter : parameters.entrySet()) {
				out.writeBytes("--" + boundary + "\r\n");
				out.writeBytes("Content-Disposition: form-data; name=\"" + parameter.getKey() + "\"\r\n\r\n");
				out.write(parameter.getValue().getBytes("UTF-8"));
				out.writeBytes("\r\n");
			}
		}
		out.writeBytes("--" + boundary + "\r\n");
		out.writeBytes("Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"\r\n");
		out.writeBytes("Content-Type: " + fileType + "\r\n\r\n");
		out.write(readAll(new FileInputStream(file)));
		out.writeBytes("\r\n--" + boundary + "--\r\n");
		out.flush();
		return bytes.toByteArray();
	}
}
