/*
 * Binds BeChatMessage objects to the rows of a room conversation. Own messages render as in
 * MessageAdapter, with a faded pointer when unsent. Messages from others also show the sender's
 * name and a circular avatar, with the sender looked up through ChatHandler.getUserById on every
 * bind. The avatar view carries the sender's user id as a tag, and a tap on it reaches onClick,
 * which passes the id to the ChatEventListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvetec.android.library.bebound.database.BeChatMessage;
import com.syvetec.android.library.bebound.database.BeChatUser;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class RoomMessageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    public ArrayList messages;
    private ChatEventListener listener;
    /**
     * Sixteen drawables indexed by a user's avatar id: 0–7 are the avatar_f images and 8–15 the
     * avatar_h images, so id 9 selects avatar_h_2.
     */
    private int[] avatarResIds = {R.drawable.avatar_f_1, R.drawable.avatar_f_2, R.drawable.avatar_f_3, R.drawable.avatar_f_4, R.drawable.avatar_f_5, R.drawable.avatar_f_6, R.drawable.avatar_f_7, R.drawable.avatar_f_8,
            R.drawable.avatar_h_1, R.drawable.avatar_h_2, R.drawable.avatar_h_3, R.drawable.avatar_h_4, R.drawable.avatar_h_5, R.drawable.avatar_h_6, R.drawable.avatar_h_7, R.drawable.avatar_h_8};


    /**
     * The listener may be null, in which case avatar taps do nothing.
     */
    public RoomMessageAdapter(Context context, ArrayList messages, ChatEventListener listener) {
        this.messages = messages;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_bechat_room_message, null);

        return new RoomMessageViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        BeChatMessage message = (BeChatMessage) messages.get(position);

        if (message.isBeChatMessageIsFromMe()) {
            ((RoomMessageViewHolder)viewHolder).meContainer.setVisibility(View.VISIBLE);
            ((RoomMessageViewHolder)viewHolder).otherContainer.setVisibility(View.GONE);
            ((RoomMessageViewHolder)viewHolder).meContent.setText(message.getBeChatMessageContent());

            ((RoomMessageViewHolder)viewHolder).meDate.setText(ChatListFragment.formatRelativeDate(context, message.getBeChatMessageDate()));

            // Check if messages has been sent correctly or not
            if (!message.getBeChatMessageHasBeenSent()) {
                // Not sent correctly, display differently
                ((RoomMessageViewHolder)viewHolder).meContent.setBackgroundResource(R.drawable.bg_message_not_sent);

                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_be_chat_message_purple_pointer);
                ImageView colorImageView = ((RoomMessageViewHolder) viewHolder).meArrow;

                Bitmap resultBitmap = bmp;
                // Drawing needs a mutable bitmap, so an immutable decode result is copied to a
                // mutable ARGB_8888 bitmap first.
                if (!bmp.isMutable()) {
                    resultBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
                }

                // Fade the pointer to 60% opacity
                Canvas c = new Canvas(resultBitmap);
                // With DST_IN the pointer keeps its colour and its alpha is multiplied by
                // 0x99/0xFF, so an opaque pixel goes from 255 to 153.
                c.drawColor(0x99000000, PorterDuff.Mode.DST_IN);

                colorImageView.setImageBitmap(resultBitmap);
            } else {
                ((RoomMessageViewHolder)viewHolder).meContent.setBackgroundResource(R.drawable.bg_message_sent);
                ((RoomMessageViewHolder)viewHolder).meArrow.setImageResource(R.drawable.ic_be_chat_message_purple_pointer);
            }
        } else {
            // Looked up by the message's user id so the row can show the sender's name, avatar and
            // id.
            BeChatUser userRecipient = ChatHandler.getUserById(context, message.getBeChatMessageUserWithId());

            ((RoomMessageViewHolder)viewHolder).otherContainer.setVisibility(View.VISIBLE);
            ((RoomMessageViewHolder)viewHolder).meContainer.setVisibility(View.GONE);
            ((RoomMessageViewHolder)viewHolder).otherContent.setText(message.getBeChatMessageContent());
            ((RoomMessageViewHolder)viewHolder).otherDate.setText(ChatListFragment.formatRelativeDate(context, message.getBeChatMessageDate()));

            ((RoomMessageViewHolder)viewHolder).recipientNames.setText(userRecipient.getBeChatUserName());

            // A null avatar id is passed as -1, which loadAvatar treats as the default avatar.
            if (userRecipient.getBeChatUserAvatarId() != null) {
                loadAvatar(userRecipient.getBeChatUserAvatarId(), ((RoomMessageViewHolder)viewHolder).avatar);
            } else {
                loadAvatar(-1, ((RoomMessageViewHolder)viewHolder).avatar);
            }

            ((RoomMessageViewHolder)viewHolder).avatar.setTag(userRecipient.getBeChatUserId());
            ((RoomMessageViewHolder)viewHolder).avatar.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the sender id set on bind, unboxed to long for the listener.
            listener.onUserClicked((Long) v.getTag());
        }
    }

    /**
     * Any avatarId other than -1 must lie in 0–15; values such as 16 or -2 throw
     * ArrayIndexOutOfBoundsException.
     */
    private void loadAvatar(int avatarId, ImageView avatar) {
        if (avatarId != -1) {
            final int avatarResID = avatarResIds[avatarId];

            ImageLoader.with(context).load(avatarResID).transform(new CircleTransformation()).into(avatar, null);

        } else {
            ImageLoader.with(context).load(R.drawable.avatar).transform(new CircleTransformation()).into(avatar, null);
        }
    }
}
