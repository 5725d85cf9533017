/*
 * Shows one chat room's conversation. onCreate loads the room whose id newInstance stored under
 * "roomId", and onActivityCreated binds the header, message list, input and buttons.
 * refreshMessages then reloads the stored messages into a RoomMessageAdapter or, when there are
 * none, shows the room's description and avatar. While the fragment is started, a high-priority
 * broadcast receiver refreshes messages and header, and onDataReceived handles replies to this
 * room's requests, refreshing on message replies and going home after a disconnect. Listener
 * classes in the package read and write fields such as mKeyboardVisible and mDescriptionHidden
 * directly.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.BeChatMessage;
import com.syvetec.android.library.bebound.database.BeChatRoom;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.Where;

import java.util.ArrayList;

public final class ChatRoomFragment extends ChatListFragment implements ChatEventListener {
    /**
     * Room shown here. It is null when the arguments were missing, and in that case
     * refreshMessages leaves the screen through onBackPressed.
     */
    BeChatRoom mChatRoom;
    private TextView mHeaderText;
    private RelativeLayout mHeaderLayout;
    private RecyclerView mMessagesList;
    EditText mMessageInput;
    private ImageView mSendButton;
    private ImageView mDisconnectButton;
    /**
     * Tells KeyboardLayoutListener to show the description and avatar again once the keyboard
     * closes. KeyboardLayoutListener sets it when it hides them, and refreshMessages sets it for
     * an empty room.
     */
    boolean mDescriptionHidden = false;
    /**
     * Rewritten by KeyboardLayoutListener on every layout pass. HeaderClickListener2 reads it to
     * choose between hiding the keyboard and going back.
     */
    boolean mKeyboardVisible = false;
    TextView mRoomDescription;
    ImageView mRoomAvatar;
    /**
     * BeChatMessage items from the last refreshMessages call. The adapter is handed this same
     * list.
     */
    private ArrayList mMessages;
    private RoomMessageAdapter mAdapter;
    /**
     * Created once per fragment so that the instance registered in onStart is the same one
     * unregistered in onStop.
     */
    private BroadcastReceiver mNotificationReceiver = new NotificationReceiver2(this);

    public final void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter("com.syvetec.android.custom.intent.action.NOTIFY");
        // Priority 1000 orders this receiver ahead of lower-priority receivers of the ordered
        // broadcast, which lets NotificationReceiver2 abort it after handling.
        intentFilter.setPriority(1000);
        getActivity().registerReceiver(this.mNotificationReceiver, intentFilter);
    }

    public final void onStop() {
        super.onStop();
        // Must stay paired with the registration in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(this.mNotificationReceiver);
    }

    /**
     * The room id travels in the arguments bundle so it survives re-creation of the fragment;
     * onCreate reads it back.
     */
    public static ChatRoomFragment newInstance(long j) {
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", j);
        ChatRoomFragment ChatRoomFragment = new ChatRoomFragment();
        ChatRoomFragment.setArguments(bundle);
        return ChatRoomFragment;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments, mChatRoom stays null and onActivityCreated falls through to
        // refreshMessages, which navigates back.
        if (arguments != null && !arguments.isEmpty()) {
            this.mChatRoom = ChatHandler.getRoomById(getActivity(), arguments.getLong("roomId"));
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_be_chat_room_conversation, viewGroup, false);
    }

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // With no room there are no views to bind, and refreshMessages handles the null room by
        // calling onBackPressed.
        if (this.mChatRoom == null) {
            refreshMessages();
            return;
        }
        // The header text view has to be bound before updateHeader, which writes into it.
        this.mHeaderText = (TextView) findViewById2(R.id.application_header_text);
        updateHeader();
        this.mHeaderLayout = (RelativeLayout) findViewById2(R.id.layout_header);
        this.mHeaderLayout.setOnClickListener(new HeaderClickListener2(this));
        this.mDisconnectButton = (ImageView) findViewById2(R.id.bt_disconnect);
        this.mDisconnectButton.setOnClickListener(new DisconnectClickListener(this));
        this.mMessagesList = (RecyclerView) findViewById2(R.id.messages_list);
        // Vertical orientation (1) together with stackFromEnd keeps the newest messages at the
        // bottom, next to the input.
        LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager.setOrientation(1);
        LinearLayoutManager.setStackFromEnd(true);
        this.mMessagesList.setLayoutManager(LinearLayoutManager);
        this.mMessagesList.setHasFixedSize(true);
        this.mMessageInput = (EditText) findViewById2(R.id.message_text);
        this.mSendButton = (ImageView) findViewById2(R.id.send_message_button);
        this.mSendButton.setOnClickListener(new SendMessageClickListener(this));
        // Global layout fires on every layout pass, including when the soft keyboard resizes the
        // window, and KeyboardLayoutListener uses this to track the keyboard.
        this.mMessageInput.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        // Both views must be bound before refreshMessages, which toggles their visibility.
        this.mRoomDescription = (TextView) findViewById2(R.id.room_desc);
        this.mRoomAvatar = (ImageView) findViewById2(R.id.room_avatar);
        // Each known room code, compared ignoring case, logs its own page-view event. Any other
        // code logs nothing.
        if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room1") == 0) {
            AppUtils.trackEvent(getActivity(), "Be-Chat - recettes de cuisine page");
        }
        if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room2") == 0) {
            AppUtils.trackEvent(getActivity(), "Be-Chat - contenu religieux page");
        }
        if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room3") == 0) {
            AppUtils.trackEvent(getActivity(), "Be-Chat - football page");
        }
        if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room4") == 0) {
            AppUtils.trackEvent(getActivity(), "Be-Chat - cinema page");
        }
        if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room5") == 0) {
            AppUtils.trackEvent(getActivity(), "Be-Chat - technologie page");
        }
        if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room6") == 0) {
            AppUtils.trackEvent(getActivity(), "Be-Chat - commentaires page");
        }
        if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room7") == 0) {
            AppUtils.trackEvent(getActivity(), "Be-Chat - sante et forme page");
        }
        refreshMessages();
    }

    /**
     * Upper-cases the first letter of the room name and lower-cases the rest, then formats it with
     * the member count and a plural noun. For example, "fOOT" with 3 members passes "Foot", 3 and
     * the plural form for 3. The name must be non-empty, because substring(0, 1) throws on an
     * empty string.
     */
    final void updateHeader() {
        String beChatRoomName = this.mChatRoom.getBeChatRoomName();
        beChatRoomName = beChatRoomName.substring(0, 1).toUpperCase() + beChatRoomName.substring(1).toLowerCase();
        int countRoomUsers = ChatHandler.countRoomUsers(getActivity(), this.mChatRoom.getBeChatRoomId());
        this.mHeaderText.setText(String.format(getResources().getString(R.string.room_conversation_title_format), new Object[]{beChatRoomName, Integer.valueOf(countRoomUsers), getResources().getQuantityString(R.plurals.room_members_x, countRoomUsers)}));
    }

    /**
     * Targets position getItemCount(). The guard skips the call while no adapter is set, for
     * instance while the room still has no messages.
     */
    final void scrollToBottom() {
        if (this.mMessagesList.getAdapter() != null) {
            this.mMessagesList.smoothScrollToPosition(this.mMessagesList.getAdapter().getItemCount());
        }
    }

    /**
     * Looks up the stored Request by the reply's request id and decides what to do from the first
     * bytes of its content. Every path ends by returning the superclass result.
     */
    public final boolean onDataReceived(ReceivedData receivedData) {
        // Any reply hides a pending loader, such as the one shown while disconnecting.
        if (isLoaderShown()) {
            hideLoader();
        }
        if (receivedData.getReceivedDataRequestId() != null) {
            Request request = (Request) DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());
            // Only requests whose class name is ChatHandler's are inspected.
            if (request != null && request.getRequestClass().equals(ChatHandler.class.getName())) {
                byte[] requestContent = request.getRequestContent();
                if (requestContent != null && requestContent.length >= 2) {
                    // The request content starts with a short command prefix.
                    if ("cm".equals(new String(new byte[]{requestContent[0], requestContent[1]}))) {
                        refreshMessages();
                    }
                    // A "crd" prefix is followed by a room code. For example, content "crdroom3"
                    // yields "room3", which is compared case-sensitively with this room's code.
                    if (requestContent.length >= 3 && "crd".equals(new String(new byte[]{requestContent[0], requestContent[1], requestContent[2]}))) {
                        String str = new String(requestContent, 3, requestContent.length - 3);
                        AppUtils.logDebug("Room Code", str);
                        if (this.mChatRoom.getBeChatRoomCode().equals(str)) {
                            // The room is fetched again by code only to log its id.
                            AppUtils.logDebug("same room", "" + Long.valueOf(((BeChatRoom) DatabaseManager.getEntityManager(getActivity()).getRepository(BeChatRoom.class).findOneBy(new Where("beChatRoomCode", str), null)).getBeChatRoomId()));
                            if (receivedData.getReceivedDataContent() != null) {
                                short receivedDataStatus = receivedData.getReceivedDataStatus();
                                AppUtils.logDebug("Status", "" + receivedDataStatus);
                                // Status 0 or 64 leads to the home screen. Any other status keeps
                                // the user in the room and shows a toast.
                                if (receivedDataStatus == (short) 0 || receivedDataStatus == (short) 64) {
                                    ((MainActivity) getActivity()).showHomeScreen();
                                } else {
                                    Toast.makeText(getActivity(), "You can't disconnect to this room please try again!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.onDataReceived(receivedData);
    }

    /**
     * Reloads the room's messages. An empty or null list shows the description and a circular
     * avatar picked by room code. Otherwise those views are hidden, pending notification flags are
     * cleared, and the list is shown. A null room navigates back instead.
     */
    final void refreshMessages() {
        // Default avatar, kept for unknown codes and for room6, which sets only a description.
        int i = R.drawable.img_chatroom_default;
        if (this.mChatRoom != null) {
            this.mMessages = ChatHandler.getRoomMessages(getActivity(), this.mChatRoom.getBeChatRoomId());
            if (this.mMessages == null || this.mMessages.isEmpty()) {
                this.mDescriptionHidden = true;
                this.mRoomDescription.setVisibility(View.VISIBLE);
                this.mRoomAvatar.setVisibility(View.VISIBLE);
                // Cleared first so that an unknown room code ends up with an empty description.
                this.mRoomDescription.setText("");
                if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room1") == 0) {
                    i = R.drawable.img_chatroom_cooking;
                    this.mRoomDescription.setText(getString(R.string.room_desc_1));
                }
                if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room2") == 0) {
                    i = R.drawable.img_chatroom_religion;
                    this.mRoomDescription.setText(getString(R.string.room_desc_2));
                }
                if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room3") == 0) {
                    i = R.drawable.img_chatroom_football;
                    this.mRoomDescription.setText(getString(R.string.room_desc_3));
                }
                if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room4") == 0) {
                    i = R.drawable.img_chatroom_cinema;
                    this.mRoomDescription.setText(getString(R.string.room_desc_4));
                }
                if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room5") == 0) {
                    i = R.drawable.img_chatroom_technologie;
                    this.mRoomDescription.setText(getString(R.string.room_desc_5));
                }
                if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room6") == 0) {
                    this.mRoomDescription.setText(getString(R.string.room_desc_6));
                }
                if (this.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room7") == 0) {
                    i = R.drawable.img_chatroom_sante;
                    this.mRoomDescription.setText(getString(R.string.room_desc_7));
                }
                ImageLoader.with(getActivity()).load(i).transform(new CircleTransformation()).into(this.mRoomAvatar, null);
            } else {
                this.mRoomDescription.setVisibility(View.GONE);
                this.mRoomAvatar.setVisibility(View.GONE);
                this.mDescriptionHidden = false;
                for (int i2 = 0; i2 < this.mMessages.size(); i2++) {
                    // Each flagged message has the flag cleared and persisted, so the next load
                    // reads it unflagged.
                    if (((BeChatMessage) this.mMessages.get(i2)).getBeChatMessageNeedNotification()) {
                        ((BeChatMessage) this.mMessages.get(i2)).setBeChatMessageNeedNotification(false);
                        DatabaseManager.getEntityManager(getActivity()).persist((Entity) this.mMessages.get(i2));
                    }
                }
                // The first load creates and attaches the adapter. Later loads reuse the attached
                // adapter, swap in the new list and notify it rather than replacing the adapter.
                if (this.mAdapter == null) {
                    this.mAdapter = new RoomMessageAdapter(getActivity(), this.mMessages, this);
                    this.mMessagesList.setAdapter(this.mAdapter);
                    scrollToBottom();
                } else {
                    this.mAdapter = (RoomMessageAdapter) this.mMessagesList.getAdapter();
                    this.mAdapter.messages = this.mMessages;
                    this.mAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            }
            return;
        }
        ((MainActivity) getActivity()).onBackPressed();
    }

    /**
     * Opens a private chat with the tapped user unless that user is marked blocked; a tap on a
     * blocked user does nothing.
     */
    public final void onUserClicked(long j) {
        if (!ChatHandler.getUserById(getActivity(), j).getBeChatUserIsBlocked()) {
            ((MainActivity) getActivity()).openChatWithUser(j);
        }
    }
}
