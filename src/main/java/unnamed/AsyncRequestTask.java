package unnamed;

import android.app.Service;
import android.content.Context;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Started beside the HTTP call of a login request ("pw"): if no reply has come after
 * {@link #TIMEOUT_MS}, the request is marked failed so the login screen can offer to retry.
 */
public final class AsyncRequestTask implements Runnable {

	static final long TIMEOUT_MS = 60000L;

	private final Context context;
	private final long requestId;

	/** The service that made the call is not used. */
	public AsyncRequestTask(Context context, Service service, long requestId) {
		this.context = context;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(TIMEOUT_MS);
		} catch (InterruptedException e) {
			return;
		}
		Request request = DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(requestId);
		if (request != null && request.getRequestStatus() == Request.STATUS_SENDING) {
			AppLog.warn(AsyncRequestTask.class.getSimpleName(), "No reply to the login request " + requestId);
			request.setRequestStatus(Request.STATUS_UNKNOWN_ERROR);
			DatabaseManager.getEntityManager(context).persist(request);
		}
	}
}
