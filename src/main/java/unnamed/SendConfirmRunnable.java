/*
 * Confirmation action for the chat refresh request. It issues the people-details request for the
 * chat's first participant other than the user, with the flag set to true, and then shows the
 * loader.
 */
package unnamed;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookPeople;

final class SendConfirmRunnable implements Runnable {

	private ChatRequestClickListener listener;
	
	SendConfirmRunnable(ChatRequestClickListener chatRequestClickListener) {
		this.listener = chatRequestClickListener;
	}
	
	@Override
	public final void run() {
		MainActivity activity = (MainActivity) listener.fragment.getActivity();
		FacebookRequestHandler.fetchPeopleDetailsWithFlag(activity, 
				((FacebookPeople) listener.fragment.chat.getParticipantsListWithoutMe().get(0)).getFacebookPeopleId(), true);
		listener.fragment.setLoaderVisible(true);
	}

}
