package unnamed;

import android.app.Service;
import android.content.Context;

/**
 * Answer of a request sent with a file (multipart POST) by HTTPService; handled like a GET's.
 */
public final class HttpPostCallback extends HttpGetCallback {

	public HttpPostCallback(Context context, Service service, String url, long requestId) {
		super(context, service, url, requestId);
	}
}
