/*
 * Handles a tap on the chat's refresh button by requesting details of the chat's first participant
 * other than the user, then reacting to that request's state.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.Request;

final class ChatRequestClickListener implements OnClickListener {
	
	/**
	 * Package-visible because SendConfirmRunnable reads the fragment through this listener.
	 */
	final FacebookChatFragment fragment;
	
	ChatRequestClickListener(FacebookChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		MainActivity activity = (MainActivity) fragment.getActivity();
		Request request = FacebookRequestHandler.fetchPeopleDetails(activity,
				((FacebookPeople) fragment.chat.getParticipantsListWithoutMe().get(0)).getFacebookPeopleId());
		// Three outcomes: a request that cannot be sent now shows the coverage message; one
		// awaiting user confirmation asks first, passing SendConfirmRunnable and
		// ResendRequestTask; otherwise the loader is shown.
		if (!request.couldBeSentNow()) {
			fragment.showCoverageMessage(fragment.getActivity(), request);
		} else if (request.isWaitingUserConfirmation()) {
			fragment.showConfirmation(new SendConfirmRunnable(this),
					new ResendRequestTask(this, request));
		} else {
			fragment.setLoaderVisible(true);
		}
	}

}
