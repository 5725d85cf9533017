/*
 * Finds the seven views of a user row once, in the constructor, so UserListAdapter can refill them
 * on every bind. rootItem and the two gender backgrounds stay plain Views because the adapter only
 * sets their tag, click listeners, background or visibility.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;

public final class UserViewHolder extends RecyclerView.ViewHolder {

    public View rootItem;
    public ImageView avatar;
    public TextView usernameLabel;
    public TextView messageDate;
    public TextView snippetLabel;
    public View boyBackground;
    public View girlBackground;

    public UserViewHolder(View v) {
        super(v);

        this.rootItem = v.findViewById(R.id.root_item);
        this.avatar = (ImageView) v.findViewById(R.id.avatar);
        this.usernameLabel = (TextView) v.findViewById(R.id.lbl_username);
        this.snippetLabel = (TextView) v.findViewById(R.id.lbl_snippet);
        this.boyBackground = v.findViewById(R.id.view_boy_bkg);
        this.girlBackground = v.findViewById(R.id.view_girl_bkg);
        this.messageDate = (TextView) v.findViewById(R.id.message_date);
    }
}
