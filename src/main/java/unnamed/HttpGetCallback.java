package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Answer of a request sent over HTTP by HTTPService. The body carries the server's reply in the
 * form of a full SMS reply ("." then deflated Base64); it is processed like one. An empty body
 * means the reply comes by SMS only. A failed call marks the request failed.
 */
public class HttpGetCallback extends CallbackBase {

	final Context context;
	final String url;
	final long requestId;

	/** The service that made the call is not used. */
	public HttpGetCallback(Context context, Service service, String url, long requestId) {
		this.context = context;
		this.url = url;
		this.requestId = requestId;
	}

	@Override
	public void onSuccess(int status, String body) {
		final String content = body == null ? "" : body.trim();
		if (!content.startsWith(".")) {
			AppLog.debug(getClass().getSimpleName(), "No reply in the HTTP answer of request " + requestId);
			return;
		}
		final String from = Uri.parse(url).getHost();
		// parsing and database work stay off the main thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RequestDispatcher.processResponse(context, from, RequestDispatcher.decompressFromBase64(content.substring(1)));
				} catch (Exception e) {
					AppLog.logException(HttpGetCallback.class.getSimpleName(), e);
					onFailure(e);
				}
			}
		}).start();
	}

	@Override
	public void onFailure(Throwable error) {
		AppLog.warn(getClass().getSimpleName(), "Request " + requestId + " failed: " + error);
		Request request = DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(requestId);
		if (request != null && request.getRequestStatus() == Request.STATUS_SENDING) {
			request.setRequestStatus(Request.STATUS_UNKNOWN_ERROR);
			DatabaseManager.getEntityManager(context).persist(request);
		}
		// the screens and the Facebook task service waiting for this request hear of the failure
		context.sendBroadcast(new Intent("com.syvetec.android.custom.intent.action.HTTP_REQUEST_FAILED").putExtra("requestId", requestId));
	}
}
