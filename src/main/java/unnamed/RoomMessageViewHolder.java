/*
 * Holds the views of one room message row: the own-side container, text, date and pointer, plus
 * the other-side container, text, date, avatar and sender name. The field initializers run after
 * super(itemView) has set itemView, so each lookup searches the inflated row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;

public final class RoomMessageViewHolder extends RecyclerView.ViewHolder {

    ViewGroup otherContainer = (ViewGroup) itemView.findViewById(R.id.message_from_other_container);
    TextView otherContent = (TextView) itemView.findViewById(R.id.message_from_other_content);
    ViewGroup meContainer = (ViewGroup) itemView.findViewById(R.id.message_from_me_container);
    TextView meContent = (TextView) itemView.findViewById(R.id.message_from_me_content);
    TextView meDate = (TextView) itemView.findViewById(R.id.message_from_me_date);
    TextView otherDate = (TextView) itemView.findViewById(R.id.message_from_other_date);
    ImageView meArrow = (ImageView) itemView.findViewById(R.id.message_from_me_arrow);
    /**
     * RoomMessageAdapter tags this view with the sender's user id and listens for taps on it.
     */
    ImageView avatar = (ImageView) itemView.findViewById(R.id.avatar);
    TextView recipientNames = (TextView) itemView.findViewById((R.id.recipient_names_from_other));

    public RoomMessageViewHolder(View itemView) {
        super(itemView);
    }

}
