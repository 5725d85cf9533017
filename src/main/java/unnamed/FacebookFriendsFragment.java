/*
 * Lists the user's Facebook friends with a search box and opens a chat fragment, keyed by
 * "peopleId", for the selected person. The friends are read in onActivityCreated, but
 * FriendsListSetup creates friendsAdapter only when the list's posted runnable runs, so the
 * adapter is null until then. FriendsSearchWatcher checks for that null; reloadData does not.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;

import java.util.ArrayList;

/**
 * Fragment that displays the list of Facebook friends
 */
public final class FacebookFriendsFragment extends BaseLoadingFragment implements PersonSelectListener {

	/**
	 * Adapter displaying the list of {@link FacebookPeople}
	 */
	FriendsAdapter friendsAdapter;

	/**
	 * Displayed friends list
	 */
	ListView friendsList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_facebook2_friends, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		friendsList = (ListView) findView(R.id.list_facebook_friends);

		((EditText) findView(R.id.edit_facebook_friend)).addTextChangedListener(new FriendsSearchWatcher(this));

		// Friends are loaded right away, but attaching the adapter is posted to the list view's
		// queue.
		ArrayList<FacebookPeople> friends = FacebookPeople.getFriends(getActivity());
		friendsList.post(new FriendsListSetup(this, friends));
	}

	@Override
	protected String getLoadingText() {
		return getString(R.string.fb_friends_loader_text);
	}

	@Override
	public void reloadData() {
		super.reloadData();
		// No completion callback is passed, unlike the feed fragment, which uses one to toggle its
		// empty label.
		friendsAdapter.loadAsync(this, null);
	}

	@Override
	public boolean onDataReceived(ReceivedData receivedData) {
		reloadData();
		updateLoader();
		// Reloads and refreshes the loader but returns false, where the feed fragment returns
		// true.
		return false;
	}

	@Override
	public void onPersonSelected(FacebookPeople selectedPerson) {
		((MainActivity) getActivity()).showFragment(FacebookChatFragment.createWithArgs(
				"peopleId", selectedPerson.getFacebookPeopleId()));
	}
}
