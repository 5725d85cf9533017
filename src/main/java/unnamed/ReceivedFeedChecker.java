package unnamed;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;

/**
 * Runnable called in background when some data has been received in
 * {@link FacebookHomeFragment}. Checks whether if the newsfeed is empty or not
 * and eventually displays a toast
 */
final class ReceivedFeedChecker implements Runnable {
	/**
	 * Package-visible so NoNewFeedToast can reach the fragment.
	 */
	final FacebookHomeFragment fragment;
	private ReceivedData data;

	/**
	 * @param fragment
	 *            which has been visible when receiving {@link ReceivedData}
	 * @param data
	 *            received in {@link FacebookBaseFragment}
	 */
	ReceivedFeedChecker(FacebookHomeFragment fragment, ReceivedData data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void run() {
		Request request = (Request) DatabaseManager.getEntityManager(fragment.getActivity())
				.getRepository(Request.class).findOneById(data.getReceivedDataRequestId());

		// Data whose request is no longer stored is ignored.
		if (request != null) {
			String requestContent = new String(request.getRequestContent());

			// Only requests whose content starts with this prefix are checked; empty received
			// content means no new posts, and the toast is posted to the UI thread.
			if (requestContent.startsWith("f rd")) {
				if (data.getReceivedDataContent().length == 0) {
					fragment.getActivity().runOnUiThread(new NoNewFeedToast(this));
				}
			}
		}
	}
}
