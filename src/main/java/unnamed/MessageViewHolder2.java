/*
 * Holds the views of one message row: the own-side container, text, date and pointer, and the
 * other-side container, text and date. The fields are filled by initializers, which run after
 * super(itemView) has set itemView, so each lookup searches the inflated row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;

public final class MessageViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Package-private so that MessageAdapter can toggle and fill these views directly.
     */
    ViewGroup otherContainer = (ViewGroup) itemView.findViewById(R.id.message_from_other_container);
    TextView otherContent = (TextView) itemView.findViewById(R.id.message_from_other_content);
    ViewGroup meContainer = (ViewGroup) itemView.findViewById(R.id.message_from_me_container);
    TextView meContent = (TextView) itemView.findViewById(R.id.message_from_me_content);
    TextView meDate = (TextView) itemView.findViewById(R.id.message_from_me_date);
    TextView otherDate = (TextView) itemView.findViewById(R.id.message_from_other_date);
    ImageView meArrow = (ImageView) itemView.findViewById(R.id.message_from_me_arrow);

    public MessageViewHolder2(View itemView) {
        super(itemView);
    }

}
