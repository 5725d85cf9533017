/*
 * Shows chat users in one of two modes chosen by showMembers. onViewCreated wires the RecyclerView
 * and both empty views, then reloadUsers fills the list from ChatHandler. While started, a
 * UserNotificationReceiver is registered and the static isInForeground flag is set, so message
 * broadcasts reload the list. refreshUsers sends a user-list request whose answer, like block and
 * unblock answers, is matched in onDataReceived by command prefix; taps open a chat unless the
 * user is blocked, and long taps open a block or unblock menu handled by UserOptionsClickListener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.BeChatUser;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

import java.util.ArrayList;

/**
 * Chat user list view.
 */
public final class UserListFragment extends ChatListFragment implements
        UserClickListener {

    /**
     * Defines whether this fragment is shown as the members page
     * rather than the discussions page
     */
    public boolean showMembers = false;

    // Reloads the list when a message notification is received
    private BroadcastReceiver notifyReceiver = new UserNotificationReceiver(this);

    /**
     * Shared with UserNotificationReceiver, which clears a message's notification flag only while
     * this is true; being static, it is one flag for all instances, set in onStart and cleared in
     * onStop.
     */
    static boolean isInForeground = false;

    private RecyclerView usersList;

    private UserListAdapter adapter;

    private ArrayList<BeChatUser> users;

    private RelativeLayout emptyView;

    /**
     * Placeholder used in members mode when there are no users; emptyView serves the other mode.
     */
    private RelativeLayout emptyConversationView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public final void onStart() {
        super.onStart();

        isInForeground = true;

        // Registered here and unregistered in onStop, so the two calls must stay paired; priority
        // 200 places this receiver among ordered-broadcast receivers of the same action.
        IntentFilter notifyFilter = new IntentFilter("com.syvetec.android.custom.intent.action.NOTIFY");
        notifyFilter.setPriority(200);
        getActivity().registerReceiver(notifyReceiver, notifyFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();

        isInForeground = false;

        getActivity().unregisterReceiver(notifyReceiver);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        // showMembers must be set before the view is created, since both the tracked page here and
        // the data source in reloadUsers depend on it.
        if (showMembers) {
            // Track page
            AppLog.trackPage(getActivity(), "Be-Chat - Membres page");
        } else {
            // Track page
            AppLog.trackPage(getActivity(), "Be-Chat - Discussions page");
        }

        View v = inflater.inflate(R.layout.fragment_be_chat_users_list, container, false);
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        usersList = (RecyclerView) view.findViewById(R.id.users_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        usersList.setLayoutManager(mLayoutManager);
        usersList.setHasFixedSize(true);

        emptyView = (RelativeLayout) view.findViewById(R.id.empty_list_view);

        emptyConversationView = (RelativeLayout) view.findViewById(R.id.empty_conversation_list_layout);

        // Initial fill; both empty views are assigned first because reloadUsers toggles them.
        reloadUsers();
    }

    /**
     * Builds a user-list request unless a loader is already shown: if it cannot be sent now, a
     * coverage message replaces the loader; if it waits for confirmation,
     * UserRefreshConfirmRunnable dispatches it and UserRefreshFailureRunnable is the other path;
     * otherwise the loader is shown.
     */
    public final void refreshUsers() {
        //track
        AppLog.trackPage(getActivity(), "Be-Chat  - click on \"refresh\" of the Membres page");

        if (!isLoaderShown()) {
            setLoaderText(String.format(getActivity().getResources().getString(R.string.chat_users_list_loading_message)));

            // Refresh users list By sending request
            Request request = ChatHandler.createUserListRequest(getActivity());

            if (request.couldBeSentNow()) {
                if (request.isWaitingUserConfirmation()) {
                    confirmRequest(new UserRefreshConfirmRunnable(this, request),
                            new UserRefreshFailureRunnable(this));
                } else {
                    showLoader();
                }
            } else {
                hideLoader();
                showCoverageMessage(getActivity(), request);
            }
        }
    }

    /**
     * Reload the list of the chat users.
     */

    public void reloadUsers() {

        // Get users list
        if (showMembers) {
            // Members mode reads users with messages, the other mode the full user list; a null
            // result is treated like an empty one below.
            users = ChatHandler.getUsersWithMessages(getActivity());
        } else {
            users = ChatHandler.getUserList(getActivity());
        }


        if (users != null && !users.isEmpty()) {
            adapter = new UserListAdapter(users, getActivity(), this, showMembers);
            usersList.setAdapter(adapter);

            emptyView.setVisibility(View.GONE);
            emptyConversationView.setVisibility(View.GONE);
            usersList.setVisibility(View.VISIBLE);
        } else {
            usersList.setVisibility(View.GONE);

            // With no users, the placeholder depends on the mode: emptyConversationView in members
            // mode, emptyView otherwise, and the other one is hidden.
            if (showMembers) {
                emptyView.setVisibility(View.GONE);
                emptyConversationView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyConversationView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Called when a chat response is received.
     */

    @Override
    public final boolean onDataReceived(ReceivedData response) {
        // Only responses linked to a stored ChatHandler request are examined; the command is read
        // from the first two or three bytes of that request's content.
        if (response.getReceivedDataRequestId() != null) {
            Request originalRequest = (Request) DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class)
                    .findOneById(response.getReceivedDataRequestId());

            if (originalRequest != null && originalRequest.getRequestClass().equals(ChatHandler.class.getName())) {
                byte[] request = originalRequest.getRequestContent();

                // Two bytes are the minimum; the "cro" test adds its own length check, so a
                // two-byte request never reads a third byte.
                if (request != null && request.length >= 2) {

                    // For "cl" and "cro" the loader is hidden, but the list reloads only when the
                    // response has content; null or empty content keeps the current list. The
                    // loader is hidden only for the matched commands, not for every response.
                    if ("cl".equals(new String(new byte[]{request[0], request[1]})) ||
                            (request.length >= 3 && "cro".equals(new String(new byte[]{request[0], request[1], request[2]})))) {
                        hideLoader();
                        byte[] content = response.getReceivedDataContent();

                        if (content != null && content.length > 0) {
                            reloadUsers();
                        }
                    }

                    // "cb" and "cu" answers hide the loader and reload whatever the response
                    // content is.
                    if ("cb".equals(new String(new byte[]{request[0], request[1]}))) {
                        hideLoader();
                        reloadUsers();
                    }

                    if ("cu".equals(new String(new byte[]{request[0], request[1]}))) {
                        hideLoader();
                        reloadUsers();
                    }
                }
            }
        }

        // The base handler runs for every response and its result is returned.
        return super.onDataReceived(response);
    }

    /**
     * Called when a user is clicked in the user list.
     */

    @Override
    public final void onUserClick(long userId) {
        //load the user information before opening the chat
        BeChatUser user = ChatHandler.getUserById(getActivity(), userId);

        //check whether if the user is blocked or not
        boolean userBlocked = user.getBeChatUserIsBlocked();

        // The user is loaded first to read the blocked flag; a blocked user's tap does nothing,
        // otherwise MainActivity opens the chat with that id.
        if (!userBlocked) {
            ((MainActivity) getActivity()).openChatWithUser(userId);
        }

    }

    /**
     * Long tap opens an options popup whose entries come from a string array resource, with entry
     * 0 relabelled as unblock or block to match the user's current state; UserOptionsClickListener
     * acts on the chosen position and the cancel button gets UserMenuCancelListener. Returning
     * true marks the long click as consumed.
     */
    @Override
    public final boolean onUserLongClick(long userId) {
        BeChatUser user = ChatHandler.getUserById(getActivity(), userId);

        View popupUserOptionsView = View.inflate(getActivity(), R.layout.popup_bechat_user_menu_actions, null);

        ((MainActivity) getActivity()).showPopup(popupUserOptionsView);

        ListView optionsList = (ListView) popupUserOptionsView.findViewById(R.id.options_list);

        TextView cancelButton = (TextView) popupUserOptionsView.findViewById(R.id.cancel_button);

        String[] mUserOptionsArray = getResources().getStringArray(R.array.user_options_array);

        if (user.getBeChatUserIsBlocked()) {
            mUserOptionsArray[0] = getResources().getString(R.string.user_menu_options_action_unblock);
        } else {
            mUserOptionsArray[0] = getResources().getString(R.string.user_menu_options_action_block);
        }

        ArrayAdapter<String> mUserOptionsAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.item_spinner_chat, mUserOptionsArray);

        optionsList.setAdapter(mUserOptionsAdapter);

        optionsList.setOnItemClickListener(new UserOptionsClickListener(this, user, userId));

        cancelButton.setOnClickListener(new UserMenuCancelListener(this));

        return true;
    }
}
