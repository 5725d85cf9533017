/*
 * When a tab's fragment is selected, each of three fragment types gets its own reload call: one
 * starts listening, one reloads users and one refreshes rooms. Any other fragment gets none.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * A usefull class for factoring the refresh mecanism.
 *
 */
public abstract class FragmentRefreshBase extends TabbedApplicationFragment {

	@Override
	protected void onFragmentSelected(Fragment fragment) {
		if (fragment instanceof DjezzyShopsFragment) {
			((DjezzyShopsFragment) fragment).startListening();
		}

		if (fragment instanceof UserListFragment) {
			((UserListFragment) fragment).reloadUsers();
		}

		if (fragment instanceof RoomListFragment) {
			((RoomListFragment) fragment).refreshRooms();
		}
	}

}
