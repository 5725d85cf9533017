/*
 * Binds a list of BeChatMessage objects to chat bubble rows in a RecyclerView, each row built by
 * MessageViewHolder2. A bound row shows either the own-message container or the other-party
 * container, with the text and a relative date from ChatListFragment.formatRelativeDate. An own
 * message that was not sent gets a distinct background and a faded pointer image. The list is held
 * by reference in the public messages field, so callers must notify the adapter after changing it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvetec.android.library.bebound.database.BeChatMessage;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class MessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw list whose elements are cast to BeChatMessage on bind, so an element of any other type
     * throws ClassCastException.
     */
    public ArrayList messages;

    public MessageAdapter(Context context, ArrayList messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_bechat_message, null);

        return new MessageViewHolder2(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        BeChatMessage message = (BeChatMessage) messages.get(position);

        // Both containers are set in each branch because holders are recycled and a row may last
        // have shown the other kind of message.
        if (message.isBeChatMessageIsFromMe()) {
            ((MessageViewHolder2)viewHolder).meContainer.setVisibility(View.VISIBLE);
            ((MessageViewHolder2)viewHolder).otherContainer.setVisibility(View.GONE);
            ((MessageViewHolder2)viewHolder).meContent.setText(message.getBeChatMessageContent());
            AppLog.log(Log.ERROR, "Date", ChatListFragment.formatRelativeDate(context, message.getBeChatMessageDate()));
            ((MessageViewHolder2)viewHolder).meDate.setText(ChatListFragment.formatRelativeDate(context, message.getBeChatMessageDate()));

            // Check if messages has been sent correctly or not
            if (!message.getBeChatMessageHasBeenSent()) {
                // Not sent correctly, display differently
                ((MessageViewHolder2)viewHolder).meContent.setBackgroundResource(R.drawable.bg_message_not_sent);

                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_be_chat_message_purple_pointer);
                ImageView colorImageView = ((MessageViewHolder2) viewHolder).meArrow;

                Bitmap resultBitmap = bmp;
                // Canvas can only draw into a mutable bitmap, so an immutable decode result is
                // first copied to a mutable ARGB_8888 bitmap.
                if (!bmp.isMutable()) {
                    resultBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
                }

                // Fade the pointer to 60% opacity
                Canvas c = new Canvas(resultBitmap);
                // DST_IN keeps the pointer's colours and multiplies each pixel's alpha by the
                // source alpha 0x99 (153 of 255), so an opaque pixel at 255 ends at 153.
                c.drawColor(0x99000000, PorterDuff.Mode.DST_IN);

                colorImageView.setImageBitmap(resultBitmap);
            } else {
                ((MessageViewHolder2)viewHolder).meContent.setBackgroundResource(R.drawable.bg_message_sent);
                ((MessageViewHolder2)viewHolder).meArrow.setImageResource(R.drawable.ic_be_chat_message_purple_pointer);
            }
        } else {
            ((MessageViewHolder2)viewHolder).otherContainer.setVisibility(View.VISIBLE);
            ((MessageViewHolder2)viewHolder).meContainer.setVisibility(View.GONE);
            ((MessageViewHolder2)viewHolder).otherContent.setText(message.getBeChatMessageContent());
            ((MessageViewHolder2)viewHolder).otherDate.setText(ChatListFragment.formatRelativeDate(context, message.getBeChatMessageDate()));
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size on each call, so it reflects whatever the caller
        // has put in messages.
        return messages.size();
    }
}
