/*
 * Supplies the feed, chat and friends fragments for a tabbed pager, together with each tab's title
 * and icon resource. All of them are keyed by positions 0 to 2.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.be.djezzy.R;

public final class FriendsPagerAdapter extends FragmentStatePagerAdapter implements TabProvider {

  public FriendsPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public final Fragment getItem(int position) {
    // A new fragment is created on each call. For an unknown position this returns null, the title
    // is an empty string and the icon is -1.
    switch (position) {
    case 0:
      return new FacebookFeedFragment();
    case 1:
    	return new ChatHomeFragment();
    case 2:
    	return new FacebookFriendsFragment();
    }
    return null;
  }

  @Override
  public final int getCount() {
    // Reports a single page, so the pager asks only for position 0.
    return 1;
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    switch (position) {
    case 0:
      return "Feed";
    case 1:
    	return "Chat";
    case 2:
    	return "Friends";
    }
    return "";
  }

  @Override
  public final int getIconRes(int position) {
    switch (position) {
    case 0:
      return R.drawable.ic_friends_timeline;
    case 1:
    	return R.drawable.ic_friends_chat;
    case 2:
    	return R.drawable.ic_friends_friend_list;
    }
    return -1;
  }

}
