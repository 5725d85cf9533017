package unnamed;

/**
 * Follows an SMS cleanup: start, progress, end with the number of messages removed.
 */
public interface CleanupListener {

	void onStart();

	void onProgress(CleanupProgress progress);

	void onFinish(int removed);
}
