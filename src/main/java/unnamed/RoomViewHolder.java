/*
 * Looks up the five views of a room row once, in the constructor, so RoomListAdapter can refill
 * them on each bind without searching the layout again. rootItem stays a plain View because the
 * adapter only sets its tag and click listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;

public final class RoomViewHolder extends RecyclerView.ViewHolder {

    public View rootItem;
    public ImageView avatar;
    public TextView nameLabel;
    public TextView countLabel;
    public TextView actionView;

    public RoomViewHolder(View v) {
        super(v);

        this.rootItem = v.findViewById(R.id.root_item);
        this.avatar = (ImageView) v.findViewById(R.id.room_avatar);
        this.nameLabel = (TextView) v.findViewById(R.id.lbl_room);
        this.countLabel = (TextView) v.findViewById(R.id.lbl_count);
        this.actionView = (TextView) v.findViewById(R.id.room_action);
    }
}
