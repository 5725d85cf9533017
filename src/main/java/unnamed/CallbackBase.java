package unnamed;

import java.io.File;

/**
 * Receives the outcome of an HttpClient call, on the main thread. A text answer comes to
 * onSuccess(int, String), which hands it to onResult; an answer saved to a file comes to
 * onSuccess(File); a failure comes to onFailure, which hands it to onError. Every method does
 * nothing unless overridden, so a plain CallbackBase ignores the answer.
 */
public class CallbackBase {

	/** A 2xx answer: its status code and body. */
	public void onSuccess(int status, String body) {
		onResult(status, body);
	}

	/** A 2xx answer written to a temporary file. */
	public void onSuccess(File file) {
	}

	/** No answer, or an answer outside 2xx. */
	public void onFailure(Throwable error) {
		onError(error);
	}

	public void onResult(int status, String body) {
	}

	public void onError(Throwable error) {
	}
}
