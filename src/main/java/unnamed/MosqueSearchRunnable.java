package unnamed;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Confirm action of the mosque search: sends the held request.
 */
final class MosqueSearchRunnable implements Runnable {
	private MosqueFragment fragment;
	private Request request;

	MosqueSearchRunnable(MosqueFragment fragment, Request request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void run() {
		RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
	}
}
