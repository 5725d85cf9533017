package unnamed;

/**
 * Told by SmsObserver which thread changed in the SMS provider.
 */
public interface ThreadChangeListener {
	void onThreadChanged(String threadId);
}
