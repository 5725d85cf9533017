/*
 * Shows BeChatRoom objects as rows with a circular avatar, a name, a member count and a connect or
 * disconnect action. Binding picks the avatar from the room code and sets the action text and
 * layout from the connection state. It also tags the row with the room code and the action view
 * with the room id. Clicks come back to this adapter as a single View.OnClickListener, which tells
 * the two views apart by id and passes the tag on to the RoomClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvetec.android.library.bebound.database.BeChatRoom;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class RoomListAdapter extends RecyclerView.Adapter  implements
        View.OnClickListener,
        View.OnLongClickListener {

    /**
     * Raw list of BeChatRoom, read by reference on each bind and count.
     */
    private ArrayList rooms;
    private Context context;
    // Store the listener object
    private RoomClickListener listener;

    /**
     * The listener may be null; clicks are then ignored.
     */
    public RoomListAdapter(ArrayList rooms, Context context,
                             RoomClickListener listener) {

        this.rooms = rooms;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_bechat_room_list, null);

        return new RoomViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        RoomViewHolder mediaHolder = (RoomViewHolder) viewHolder;

        BeChatRoom room = (BeChatRoom) rooms.get(position);
        String roomCode = room.getBeChatRoomCode();

        int avatarResource = R.drawable.img_chatroom_default;

        // Codes are compared ignoring case, so "ROOM1" and "room1" pick the same image, and a code
        // that matches none of the checks keeps the default avatar. A null code throws
        // NullPointerException here.
        if (roomCode.compareToIgnoreCase("room1") == 0) {
            avatarResource = R.drawable.img_chatroom_cooking;
        }
        if (roomCode.compareToIgnoreCase("room2") == 0) {
            avatarResource = R.drawable.img_chatroom_religion;
        }
        if (roomCode.compareToIgnoreCase("room3") == 0) {
            avatarResource = R.drawable.img_chatroom_football;
        }
        if (roomCode.compareToIgnoreCase("room4") == 0) {
            avatarResource = R.drawable.img_chatroom_cinema;
        }
        if (roomCode.compareToIgnoreCase("room5") == 0) {
            avatarResource = R.drawable.img_chatroom_technologie;
        }
        if (roomCode.compareToIgnoreCase("room7") == 0) {
            avatarResource = R.drawable.img_chatroom_sante;
        }

        // Loaded on every bind, so a recycled row always gets the current room's image with the
        // circular transformation.
        ImageLoader.with(context).load(avatarResource).transform(new CircleTransformation()).into(mediaHolder.avatar, null);

        ((RoomViewHolder) viewHolder).nameLabel.setText(room.getBeChatRoomName());

        if (room.getBeChatRoomIsConnected()) {
            // Change text to "disconnect"
            ((RoomViewHolder) viewHolder).actionView.setText(context.getResources().getString(R.string.chat_disconnect_to_room));
            ((RoomViewHolder) viewHolder).actionView.setBackgroundResource(R.drawable.bg_room_disconnect_action);
            // Do not center the name vertically
            RelativeLayout.LayoutParams connectedParams = (RelativeLayout.LayoutParams) ((RoomViewHolder) viewHolder).nameLabel.getLayoutParams();
            // A value of 0 removes CENTER_VERTICAL so the name sits above the count line; the
            // other branch sets the rule again because recycled rows keep their last layout
            // params.
            connectedParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            ((RoomViewHolder) viewHolder).nameLabel.setLayoutParams(connectedParams);
            // Counted through ChatHandler each time a connected room is bound; the count also
            // picks the plural form, e.g. in an English locale 1 selects the singular string and 3
            // the plural.
            int nbUser = ChatHandler.countRoomUsers(context, room.getBeChatRoomId());
            ((RoomViewHolder) viewHolder).countLabel.setText(String.format(context.getResources().getString(R.string.room_item_format), nbUser, context.getResources().getQuantityString(R.plurals.room_members_x, nbUser)));

        } else {
            // Center the name vertically
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((RoomViewHolder) viewHolder).nameLabel.getLayoutParams();
            // RelativeLayout.TRUE turns centering back on, since without a count line the name is
            // alone in the row.
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            ((RoomViewHolder) viewHolder).nameLabel.setLayoutParams(params);

            // Change text to "connect"
            ((RoomViewHolder) viewHolder).actionView.setText(context.getResources().getString(R.string.chat_connect_to_room));
            ((RoomViewHolder) viewHolder).actionView.setBackgroundResource(R.drawable.bg_room_connect_action);
            ((RoomViewHolder) viewHolder).countLabel.setText("");
        }

        ((RoomViewHolder) viewHolder).rootItem.setTag(room.getBeChatRoomCode());
        ((RoomViewHolder) viewHolder).rootItem.setOnClickListener(this);

        ((RoomViewHolder) viewHolder).actionView.setTag(room.getBeChatRoomId());
        ((RoomViewHolder) viewHolder).actionView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    // Used to handle any click on rows
    @Override
    public void onClick(View v) {

        // The action view carries the Long room id and any other clicked view, here the root row,
        // carries the String room code, so the view id decides which cast applies.
        if (v.getId() == R.id.room_action) {
                if (listener != null) {
                    listener.onRoomActionClick((Long) v.getTag());
                }

        } else {
            if (listener != null) {
                listener.onRoomClick((String) v.getTag());
            }
        }
    }

    // Used to handle a long click on any row
    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            // Get the ID
            long beChatRoomId = (Long) v.getTag();

            // Returns false when a listener is set, leaving the long click unconsumed, and true
            // when there is none.
            return false;
        } else
            return true;
    }
}
