package unnamed;

import android.content.Context;

/**
 * Answer of the tracking call that opens a session (state=1): its body is the session id, kept
 * for the later tracking events.
 */
public final class TrackingSessionCallback extends CallbackBase {

	private final Context context;

	public TrackingSessionCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(int status, String body) {
		try {
			AppLog.setSessionId(context, Long.parseLong(body.trim()));
		} catch (NumberFormatException e) {
			AppLog.warn(TrackingSessionCallback.class.getSimpleName(), "No session id in \"" + body + "\"");
		}
	}
}
