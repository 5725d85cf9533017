package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Uploads a file with text parameters as a multipart/form-data POST; run on its own thread
 * (HTTPService keeps it in HttpClient.thread).
 */
public final class MultipartUploadTask implements Runnable {

	private final HttpClient httpClient;
	private final String url;
	private final Map<String, String> parameters;
	private final File file;
	private final String fileField;
	private final String fileType;
	private final CallbackBase callback;

	public MultipartUploadTask(HttpClient httpClient, String url, Map<String, String> parameters, File file,
			String fileField, String fileType, CallbackBase callback, Context context) {
		this.httpClient = httpClient;
		this.url = url;
		this.parameters = parameters;
		this.file = file;
		this.fileField = fileField;
		this.fileType = fileType;
		this.callback = callback;
	}

	@Override
	public void run() {
		String boundary = "----bebound" + System.currentTimeMillis();
		byte[] body;
		try {
			body = HttpClient.multipartBody(boundary, parameters, file, fileField, fileType);
		} catch (IOException e) {
			AppUtils.logException(MultipartUploadTask.class.getSimpleName(), e);
			HttpClient.deliverFailure(callback, e);
			return;
		}
		httpClient.execute(url, "multipart/form-data; boundary=" + boundary, body, callback, null);
	}
}
