/*
 * Hosts the four-tab chat screen on top of FragmentRefreshBase, supplying its colours, titles and
 * one cached ChatPagerAdapter through overridable getters. Incoming data and refresh clicks are
 * fanned out to the child fragments that the adapter returns by position. While the fragment is
 * started, a high-priority receiver for the custom NOTIFY action lets ChatNotificationReceiver
 * reload the tabs and update the conversations title with the pending notification count. Menu and
 * tab events mostly log analytics and navigate through MainActivity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class ChatTabsFragment extends FragmentRefreshBase {

    private ChatPagerAdapter pagerAdapter;
    /**
     * Registered in onStart and unregistered in onStop; the two calls must stay paired, since
     * unregistering a receiver that is not registered throws.
     */
    private BroadcastReceiver notificationReceiver = new ChatNotificationReceiver(this);


    @Override
    protected final int getBackgroundRes() {
        return R.drawable.be_chat_bg_inner_page;
    }

    @Override
    protected final int getHeaderBackgroundRes() {
        return 0;
    }

    @Override
    protected final int getPagerBackgroundRes() {
        return android.R.color.white;
    }

    @Override
    protected final int getActiveTabColor() {
        return Color.WHITE;
    }

    @Override
    protected final int getInactiveTabColor() {
        // ARGB: white with alpha 0x7F (127 of 255), about half opacity.
        return 0x7FFFFFFF;
    }

    @Override
    protected final int getBarColor() {
        return Color.WHITE;
    }

    @Override
    protected final int getHeaderIconRes() {
        return R.drawable.ic_logo_small;
    }

    @Override
    protected final int[] getTabTitleRes() {
        // This order is the tab order that the index switches in this class rely on: 0 rooms, 1
        // users, 2 conversations, 3 profile.
        return new int[]{R.string.tab_chat_rooms, R.string.tab_chat_users, R.string.tab_chat_conversations, R.string.tab_chat_profile};
    }

    @Override
    protected final Integer getHeaderTextRes() {
        return R.string.app_chat_name;
    }

    @Override
    protected final FragmentStatePagerAdapter createPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new ChatPagerAdapter(getChildFragmentManager(), this);
        }
        return pagerAdapter;
    }

    @Override
    protected final int getHeaderPaddingDp() {
        return 10;
    }

    @Override
    public final Class getFragmentClass() {
        return ChatHandler.class;
    }

    /**
     * Refresh action for the current tab. On the rooms tab it does nothing while the loader is
     * already showing. Otherwise it builds a room-list request. If the request can be sent now, it
     * either asks the user to confirm it or shows the loader; if not, it hides the loader and
     * shows the coverage message. Tabs 1 and 2 delegate to refreshUsers.
     */
    @Override
    public final void onActionClicked() {
        final ChatPagerAdapter adapter = pagerAdapter;
        switch (adapter.host.getCurrentTab()) {
            case 0: {
                final RoomListFragment rooms = adapter.roomsFragment;
                AppLog.logEvent(rooms.getActivity(), "Be-Chat  - click on \"refresh\" of the Salons page");
                if (!rooms.isLoaderShown()) {
                    rooms.setLoaderText(String.format(rooms.getActivity().getResources().getString(R.string.chat_loading_room_list)));
                    final Request request = ChatHandler.createRoomListRequest(rooms.getActivity());
                    if (request.couldBeSentNow()) {
                        if (request.isWaitingUserConfirmation()) {
                            rooms.confirmRequest(new RoomJoinRequestRunnable(rooms, request), new RoomJoinRetryRunnable(rooms));
                            break;
                        }
                        rooms.showLoader();
                        break;
                    }
                    // The request cannot be sent right now
                    rooms.hideLoader();
                    rooms.showCoverageMessage(rooms.getActivity(), request);
                }
                break;
            }
            case 1: adapter.firstUsersFragment.refreshUsers();break;
            case 2: adapter.secondUsersFragment.refreshUsers();break;
            case 3: break; // the profile tab has nothing to refresh (its refresh action is hidden)
            default: break;
        }
    }

    @Override
    protected final int getActionIcon() {
        return R.drawable.ic_refresh;
    }

    /**
     * After the base class has handled the data, passes it on to each of the four child fragments
     * that getItem returns non-null; always returns true.
     */
    @Override
    public final boolean onDataReceived(final ReceivedData data) {
        super.onDataReceived(data);

        final RoomListFragment rooms = (RoomListFragment) createPagerAdapter().getItem(0);
        final UserListFragment users = (UserListFragment) createPagerAdapter().getItem(1);
        final UserListFragment messages = (UserListFragment) createPagerAdapter().getItem(2);
        final BeChatRegistrationFragment myProfile = (BeChatRegistrationFragment) createPagerAdapter().getItem(3);

        if (rooms != null)
            rooms.onDataReceived(data);
        if (users != null)
            users.onDataReceived(data);
        if (messages != null)
            messages.onDataReceived(data);
        if (myProfile != null)
            myProfile.onDataReceived(data);

        return true;
    }

    /**
     * Called by ChatNotificationReceiver: refreshes the rooms list and reloads both user lists,
     * notifying the adapter after each one so the pager redraws.
     */
    public void buildTabs() {

        final RoomListFragment rooms = (RoomListFragment) createPagerAdapter().getItem(0);
        final UserListFragment users = (UserListFragment) createPagerAdapter().getItem(1);
        final UserListFragment messages = (UserListFragment) createPagerAdapter().getItem(2);
        if (rooms!=null) {
            rooms.refreshRooms();
            createPagerAdapter().notifyDataSetChanged();
        }
        if (users!=null) {
            users.reloadUsers();
            createPagerAdapter().notifyDataSetChanged();
        }
        if (messages!=null) {
            messages.reloadUsers();
            createPagerAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppLog.logEvent(getActivity(), "Be-Chat main screen");

        final ViewPager pager = (ViewPager) getView().findViewById(R.id.application_pager);
        if (pager != null) {
            // With four tabs no page is more than three away from another, so a limit of 4 keeps
            // every created page alive instead of destroying it when swiped away.
            pager.setOffscreenPageLimit(4);
        }
    }

    @Override
    protected final void onFragmentSelected(final Fragment fragment) {
        super.onFragmentSelected(fragment);

        final ImageView view = (ImageView) getView().findViewById(R.id.bt_right_action);
        final int index = getCurrentTab();
        if (index == 2) updateTabTitle(2);
        if (index == 2 || index == 3) {
            if (view != null)
                view.setVisibility(View.GONE);
        } else {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        switch (index) {
            case 0: AppLog.logEvent(getActivity(), "Be-Chat  - swipe to arrive to \"Salons\"");break;
            case 1: AppLog.logEvent(getActivity(), "Be-Chat  - swipe to arrive to \"Membres\"");break;
            case 2: AppLog.logEvent(getActivity(), "Be-Chat  - swipe to arrive to \"Discussions\"");break;
            case 3: AppLog.logEvent(getActivity(), "Be-Chat  - swipe to arrive to \"Profil\"");break;
        }

    }

    // Always updates the conversations tab title with the pending notification count
    public final void updateTabTitle(final int position) {
        // Capitalises the first letter of the title, so substring(0, 1) needs a non-empty string.
        // Example: a title "chats" with 3 pending notifications becomes "Chats (3)"; with 0 it
        // stays "Chats".
        final TextView view = tabViews[2];
        final String title = getActivity().getResources().getString(getTabTitleRes()[2]).substring(0, 1).toUpperCase() + getActivity().getResources().getString(getTabTitleRes()[2]).substring(1);
        final int nb = ChatHandler.countPendingNotifications(getActivity());
        if (nb > 0) {
            view.setText(title + " (" + nb + ")");
        } else {
            view.setText(title);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).showBottomMenu();
        final IntentFilter filter = new IntentFilter("com.syvetec.android.custom.intent.action.NOTIFY");
        // Priority 200 places this receiver ahead of lower-priority ones for the ordered
        // broadcast, which is what lets ChatNotificationReceiver abort it before they see it.
        filter.setPriority(200);
        getActivity().registerReceiver(notificationReceiver, filter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        getActivity().unregisterReceiver(notificationReceiver);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTabTitle(2);
        final TextView[] views = tabViews;
        // Gives every tab its capitalised title, in the order of getTabTitleRes.
        for (int i = 0; i < views.length; i++) {
            views[i].setText(getActivity().getResources().getString(getTabTitleRes()[i]).substring(0, 1).toUpperCase() + getActivity().getResources().getString(getTabTitleRes()[i]).substring(1));
        }
    }

    @Override
    public final void fillMenuItems(final ArrayList list) {
        super.fillMenuItems(list);
        // The ids 1 and -1 are the values onMenuItemClicked switches on.
        list.add(new MenuEntry(1, getString(R.string.settings), 0));
        list.add(new MenuEntry(-1, getString(R.string.recharge_my_account), 999));
    }

    @Override
    public final void onMenuItemClicked(final MenuEntry menuItem) {
        super.onMenuItemClicked(menuItem);
        switch (menuItem.id) {
            case 1:
                AppLog.logEvent(getActivity(), "Be-Chat  - click on \"Parametres\"");
                ((MainActivity) getActivity()).showChatSettingsFragment();
                break;
            case -1:
                AppLog.logEvent(getActivity(), "Be-Chat  - click on \"Recharger mon compte\"");
                ((MainActivity) getActivity()).openPage(Integer.valueOf(0));
                ((MainActivity) getActivity()).closeBottomMenu();
                break;
        }
        ((MainActivity) getActivity()).closeBottomMenu();
    }

    @Override
    public final void onTabReselected(final int index) {
        super.onTabReselected(index);
        // Analytics only; reselecting a tab triggers nothing else here.
        switch (index) {
            case 0: AppLog.logEvent(getActivity(), "Be-Chat  - click on \"Salons\" in tab bar");break;
            case 1: AppLog.logEvent(getActivity(), "Be-Chat  - click on \"Membres\" in tab bar");break;
            case 2: AppLog.logEvent(getActivity(), "Be-Chat  - click on \"Discussions\" in tab-bar");break;
            case 3: AppLog.logEvent(getActivity(), "Be-Chat  - click on \"Profil\" in tab-bar");break;
        }
    }
}
