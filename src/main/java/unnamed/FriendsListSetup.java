package unnamed;

import java.util.ArrayList;

/**
 * Runnable called to setup the friends list
 */
final class FriendsListSetup implements Runnable {

	private FacebookFriendsFragment fragment;
	private ArrayList friends;

	/**
	 * @param fragment
	 *            {@link FacebookFriendsFragment} containing the list
	 * @param friends
	 *            list of {@link FacebookPeople}
	 */
	FriendsListSetup(FacebookFriendsFragment fragment, ArrayList friends) {
		this.fragment = fragment;
		this.friends = friends;
	}

	@Override
	public void run() {
		// Runs from the list's post queue; only after this does the fragment's friendsAdapter stop
		// being null.
		fragment.friendsAdapter = new FriendsAdapter(fragment.getActivity(), friends, fragment);
		fragment.friendsList.setAdapter(fragment.friendsAdapter);
	}
}
