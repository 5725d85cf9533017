/*
 * Supplies the four pages of a tabbed chat screen to a FragmentStatePagerAdapter. Position 0 is a
 * room list, 1 and 2 are two user lists that differ only in showMembers, and 3 is a registration
 * fragment in edit mode with its next step hidden. Each page is built on its first request and
 * kept in a public field, so later getItem calls for that position return the same instance. That
 * reuse is what lets getItemPosition report every page as unchanged.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class ChatPagerAdapter extends FragmentStatePagerAdapter {

    public RoomListFragment roomsFragment;
    public UserListFragment firstUsersFragment;
    public UserListFragment secondUsersFragment;
    public BeChatRegistrationFragment messagesFragment;

    /**
     * Kept from the constructor; nothing in this class reads it.
     */
    public ChatTabsFragment host;

    public ChatPagerAdapter(final FragmentManager fragmentManager,
                            final ChatTabsFragment home) {
        super(fragmentManager);

        this.host = home;
    }

    @Override
    public Fragment getItem(final int position) {

        // Stays null for any position outside 0–3; since getCount returns 4, the pager asks only
        // for 0–3.
        ChatListFragment fragment = null;

        switch (position) {
            case 0: {
                // Chat rooms
                if (roomsFragment == null) {
                    roomsFragment = new RoomListFragment();
                }

                fragment = roomsFragment;
                break;
            }
            case 1: {
                if (firstUsersFragment == null){
                    firstUsersFragment = new UserListFragment();
                    // The flag is set only when the page is created, so the cached page keeps it
                    // on every later call.
                    firstUsersFragment.showMembers = false;
                }

                fragment = firstUsersFragment;
                break;
            }
            case 2: {
                if (secondUsersFragment == null) {
                    secondUsersFragment = new UserListFragment();
                    secondUsersFragment.showMembers = true;
                }

                fragment = secondUsersFragment;
                break;
            }
            case 3: {
                if (messagesFragment == null) {
                    messagesFragment = new BeChatRegistrationFragment();
                    messagesFragment.isEditMode = true;
                    messagesFragment.hideNextStep = true;
                }
                fragment = messagesFragment;
                break;
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getItemPosition(final Object researchedObject) {
        // POSITION_UNCHANGED keeps every attached page on notifyDataSetChanged.
        // getItem always hands back the same cached fragment for a position.
        return POSITION_UNCHANGED;
    }

}
