/*
 * Shows the locally stored chat rooms and drives joining and leaving them. onViewCreated wires the
 * RecyclerView and the empty view, then refreshRooms fills the list from ChatHandler.getRoomList.
 * Taps arrive through RoomClickListener: onRoomClick opens a connected room or asks through a
 * yes/no popup before joinRoom, and onRoomActionClick switches between leaving and joining. Join
 * and leave build ChatHandler requests, possibly routed through confirmRequest with the
 * Room*Runnable classes, and their answers come back in onDataReceived, which matches the stored
 * request's three-byte command and refreshes the list, opens the chat or shows an error toast.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.BeChatRoom;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.Where;

import java.util.ArrayList;

public final class RoomListFragment extends ChatListFragment implements RoomClickListener {

    private RecyclerView roomList;

    /**
     * Rooms from the last refreshRooms call; null or empty selects the empty view instead of the
     * list.
     */
    private ArrayList<BeChatRoom> rooms;

    private RoomListAdapter adapter;

    /**
     * Placeholder that refreshRooms shows whenever there are no rooms, swapping visibility with
     * roomList.
     */
    private RelativeLayout emptyView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_be_chat_room_list, container, false);
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Track page
        AppLog.trackPage(getActivity(), "Be-Chat - Salons page");

        // Both roomList and emptyView must be assigned here before refreshRooms runs, because it
        // writes to both; a refreshRooms call before onViewCreated would reach null fields.
        roomList = (RecyclerView) getView().findViewById(R.id.room_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        roomList.setLayoutManager(mLayoutManager);
        roomList.setHasFixedSize(true);

        emptyView = (RelativeLayout) getView().findViewById(R.id.empty_list_view);

        refreshRooms();
    }

    @Override
    public final boolean onDataReceived(ReceivedData response) {
        // The loader is hidden on every response, before the command it answers is even checked.
        if (isLoaderShown()) {
            hideLoader();
        }

        // Only responses tied to a stored request id are parsed; the rest go straight to the base
        // class.
        if (response.getReceivedDataRequestId() != null) {
            AppLog.debug(" response.getReceivedDataRequestId() != null", response.getReceivedDataContent() == null ? "null" : new String(response.getReceivedDataContent()));
            Request originalRequest = (Request) DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class)
                    .findOneById(response.getReceivedDataRequestId());

            // Requests whose request class is not ChatHandler are left to the base class unparsed.
            if (originalRequest != null && originalRequest.getRequestClass().equals(ChatHandler.class.getName())) {
                AppLog.debug(" if(originalRequest != null", response.getReceivedDataContent() == null ? "null" : new String(response.getReceivedDataContent()));
                byte[] request = originalRequest.getRequestContent();

                // At least three bytes are needed to read the command prefix; null or shorter
                // content skips all three command branches.
                if (request != null && request.length >= 3) {
                    AppLog.debug("Request cmd", new String(new byte[]{request[0], request[1], request[2]}));

                    // *** The room list request ***
                    if ("crl".equals(new String(new byte[]{request[0], request[1], request[2]}))) {
                        AppLog.debug("Received Data crl ", response.getReceivedDataContent() == null ? "null" : new String(response.getReceivedDataContent()));
                        refreshRooms();

                    }
                    // *** The connect to room request ***
                    if ("crc".equals(new String(new byte[]{request[0], request[1], request[2]}))) {
                        // Connect answer: the room code is every byte after the command, so
                        // request content "crcroom3" yields code "room3", which then finds the
                        // local room and its id.
                        AppLog.debug("Received Data crc ", response.getReceivedDataContent() == null ? "null" : new String(response.getReceivedDataContent()));

                        //Find the room id
                        String roomCode = new String(request, 3, request.length - 3);
                        AppLog.debug("Room Code", roomCode);

                        BeChatRoom room = (BeChatRoom) DatabaseManager.getEntityManager(getActivity()).getRepository(BeChatRoom.class)
                                .findOneBy(new Where("beChatRoomCode", roomCode), null);
                        Long roomId = room.getBeChatRoomId();

                        byte[] content = response.getReceivedDataContent();

                        AppLog.debug("Response bytes parseConnectRoomResponse ", content == null ? "null" : new String(content));

                        // With no response content nothing happens here: no refresh, no chat, no
                        // toast.
                        if (content != null) {
                            short status = response.getReceivedDataStatus();

                            AppLog.debug("Status", "" + status);

                            // Status 0 and 0x40 are both handled as success; any other status
                            // shows the connecting error toast.
                            if (status == 0 || status == 0x40) {
                                // The list is refreshed first, then MainActivity opens the chat
                                // for the room id found above.
                                refreshRooms();
                                ((MainActivity) getActivity()).openRoomChat(roomId);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources()
                                        .getString(R.string.room_connecting_error), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    // *** The disconnect from room request ***
                    if ("crd".equals(new String(new byte[]{request[0], request[1], request[2]}))) {

                        // Disconnect answer: same status rule as connect, so 0 or 0x40 refreshes
                        // the list, other statuses show the disconnecting error toast, and null
                        // content does nothing.
                        byte[] content;

                        AppLog.debug("parseDisconnectRoomResponse", "parseDisconnectRoomResponse");

                        content = response.getReceivedDataContent();

                        if (content != null) {
                            short status = response.getReceivedDataStatus();

                            AppLog.debug("Status", "" + status);

                            if (status == 0 || status == 0x40) {
                                refreshRooms();
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources()
                                        .getString(R.string.room_disconnecting_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }

        // The base handler runs last on every path, whatever matched above, and its result is
        // returned.
        return super.onDataReceived(response);
    }

    /**
     * Builds a connect request for the room code unless a loader is already shown. If it cannot be
     * sent now, the loader is hidden and a coverage message shown; if it waits for user
     * confirmation, confirmRequest gets RoomJoinConfirmRunnable to dispatch it and
     * RoomJoinFailureRunnable as the other path; otherwise only the loader is shown. Called from
     * onRoomActionClick and RoomYesClickListener.
     */
    final void joinRoom(String roomCode){
        Request request;

        if (!isLoaderShown()) {
            // The loader text is set before the request is built, so any later showLoader, here or
            // from the confirm runnable, shows the connecting message.
            setLoaderText(String.format(getActivity().getResources().getString(R.string.room_connecting_loading)));

            request = ChatHandler.createRoomConnectRequest(getActivity(), roomCode);

            if (request.couldBeSentNow()) {
                if (request.isWaitingUserConfirmation()) {
                    confirmRequest(new RoomJoinConfirmRunnable(this, request),
                            new RoomJoinFailureRunnable(this));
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
     * Reloads rooms and rebuilds the adapter, showing the list for at least one room and the empty
     * view otherwise. Runs on view creation, after a room-list answer, and after successful
     * connect or disconnect answers.
     */
    public void refreshRooms() {
        // Get rooms list
        rooms = ChatHandler.getRoomList(getActivity());

        if (rooms != null && !rooms.isEmpty()) {
            // A new adapter is created on each refresh, with this fragment as its click listener.
            adapter = new RoomListAdapter(rooms, getActivity(), this);
            roomList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            roomList.setVisibility(View.VISIBLE);
        } else {
            roomList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tap on a room row: the room id is looked up by code; a connected room opens its chat
     * directly, otherwise a popup is shown whose yes button calls joinRoom with the same code.
     */
    @Override
    public final void onRoomClick(String roomCode) {

        Long roomId = ((BeChatRoom) DatabaseManager.getEntityManager(getActivity()).getRepository(BeChatRoom.class)
                .findOneBy(new Where("beChatRoomCode", roomCode), null)).getBeChatRoomId();

        if (ChatHandler.isRoomConnected(getActivity(), roomId)) {
            ((MainActivity) getActivity()).openRoomChat(roomId);
        } else {
            // The popup is inflated without a parent and handed to MainActivity before its buttons
            // are wired.
            View popupRoomView = View.inflate(getActivity(), R.layout.popup_room_click, null);

            ((MainActivity) getActivity()).showPopup(popupRoomView);

            TextView yesButton = (TextView) popupRoomView.findViewById(R.id.yes_button);
            TextView noButton = (TextView) popupRoomView.findViewById(R.id.no_button);

            yesButton.setOnClickListener(new RoomYesClickListener(this, roomCode));

            noButton.setOnClickListener(new RoomNoClickListener(this));
        }
    }

    /**
     * Action button of a room row: a connected room starts the leave flow and an unconnected one
     * calls joinRoom, each tracked first. An id with no stored room does nothing.
     */
    @Override
    public final void onRoomActionClick(long roomId) {
        BeChatRoom room = ChatHandler.getRoomById(getActivity(), roomId);

        if (room != null) {
            if (room.getBeChatRoomIsConnected()) {
                trackRoomClick(room.getBeChatRoomCode(), false);
                // Leave room
                String roomCode = room.getBeChatRoomCode();
                Request request;

                // The leave flow mirrors joinRoom: skipped while a loader is shown, else a
                // disconnect request is built and either confirmed through
                // RoomLeaveConfirmRunnable and RoomLeaveFailureRunnable, shown with the loader, or
                // replaced by a coverage message.
                if (!isLoaderShown()) {
                    setLoaderText(String.format(getActivity().getResources().getString(R.string.room_disconnecting_loading)));

                    request = ChatHandler.createRoomDisconnectRequest(getActivity(), roomCode);

                    if (request.couldBeSentNow()) {
                        if (request.isWaitingUserConfirmation()) {
                            confirmRequest(new RoomLeaveConfirmRunnable(this, request),
                                    new RoomLeaveFailureRunnable(this));
                        } else {
                            showLoader();
                        }
                    } else {
                        hideLoader();
                        showCoverageMessage(getActivity(), request);
                    }
                }
            } else {
                trackRoomClick(room.getBeChatRoomCode(), true);

                // Join room
                String roomCode = room.getBeChatRoomCode();
                joinRoom(roomCode);

            }
        }
    }

    /**
     * Logs a tracking page for the codes room1 to room7, compared ignoring case, so "ROOM3"
     * matches room3; joinOrExit true logs the join page, false the leave page, and any other code
     * logs nothing.
     */
    private void trackRoomClick(String roomCode, boolean joinOrExit) {
        //track
        if (roomCode.compareToIgnoreCase("room1") == 0) {
            if (joinOrExit) {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"rejoindre\" recettes de cuisine chatroom");
            } else {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"quitter\" recettes de cuisine chatroom");
            }
        }
        if (roomCode.compareToIgnoreCase("room2") == 0) {
            if (joinOrExit) {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"rejoindre\" contenu religieux chatroom");
            } else {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"quitter\" contenu religieux chatroom");
            }
        }
        if (roomCode.compareToIgnoreCase("room3") == 0) {
            if (joinOrExit) {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"rejoindre\" football chatroom");
            } else {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"quitter\" football chatroom");
            }
        }
        if (roomCode.compareToIgnoreCase("room4") == 0) {
            if (joinOrExit) {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"rejoindre\" cinema chatroom");
            } else {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"quitter\" cinema chatroom");
            }
        }
        if (roomCode.compareToIgnoreCase("room5") == 0) {
            if (joinOrExit) {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"rejoindre\" technologie chatroom");
            } else {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"quitter\" technologie chatroom");
            }
        }
        if (roomCode.compareToIgnoreCase("room6") == 0) {
            if (joinOrExit) {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"rejoindre\" commentaires chatroom");
            } else {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"quitter\" commentaires chatroom");
            }
        }
        if (roomCode.compareToIgnoreCase("room7") == 0) {
            if (joinOrExit) {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"rejoindre\" sante et forme chatroom");
            } else {
                AppLog.trackPage(getActivity(), "Be-Chat  - click on \"quitter\" sante et forme chatroom");
            }
        }
    }
}
