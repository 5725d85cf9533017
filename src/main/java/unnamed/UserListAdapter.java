/*
 * Shows BeChatUser objects as rows with a circular avatar, a capitalized name, a gender background
 * and a second line chosen by showLastMessage. That line holds either the user's latest message
 * with its date, or a wilaya-and-age line when the needed profile fields are present. Unread
 * messages switch the name and snippet to a different typeface, and blocked users get a disabled
 * background. Each row carries the user id as its tag, and taps and long taps go through this
 * adapter to the UserClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvetec.android.library.bebound.database.BeChatMessage;
import com.syvetec.android.library.bebound.database.BeChatUser;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class UserListAdapter extends RecyclerView.Adapter  implements
        View.OnClickListener,
        View.OnLongClickListener {

    private ArrayList users;
    private Context context;

    private UserClickListener listener;
    /**
     * Sixteen avatar drawables indexed by avatar id: 0–7 are the avatar_f images and 8–15 the
     * avatar_h images.
     */
    private int[] avatarResIds = {R.drawable.avatar_f_1, R.drawable.avatar_f_2, R.drawable.avatar_f_3, R.drawable.avatar_f_4, R.drawable.avatar_f_5, R.drawable.avatar_f_6, R.drawable.avatar_f_7, R.drawable.avatar_f_8,
            R.drawable.avatar_h_1, R.drawable.avatar_h_2, R.drawable.avatar_h_3, R.drawable.avatar_h_4, R.drawable.avatar_h_5, R.drawable.avatar_h_6, R.drawable.avatar_h_7, R.drawable.avatar_h_8};

    /**
     * Fixed at construction; decides which second line every row shows.
     */
    private boolean showLastMessage;

    public UserListAdapter(ArrayList users, Context context, UserClickListener listener, boolean showLastMessage) {
        this.users = users;
        this.context = context;
        this.listener = listener;
        this.showLastMessage = showLastMessage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_bechat_users_list, null);

        return new UserViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder mediaHolder = (UserViewHolder) viewHolder;

        BeChatUser user = (BeChatUser) users.get(position);

        // A null avatar id is passed as -1, which loads the default avatar.
        if (user.getBeChatUserAvatarId() != null) {
            loadAvatar(user.getBeChatUserAvatarId(), mediaHolder.avatar);
        } else {
            loadAvatar(-1, mediaHolder.avatar);
        }

        // Uppercases only the first character, so "abc" becomes "Abc"; an empty name makes
        // substring(0, 1) throw StringIndexOutOfBoundsException.
        String firstLetter = user.getBeChatUserName().substring(0, 1).toUpperCase();
        String restLetters = user.getBeChatUserName().substring(1);
        String capitalizedUserName = firstLetter + restLetters;
        mediaHolder.usernameLabel.setText(capitalizedUserName);
        if (user.getBeChatUserHasUnreadMessages()) {
            // Typeface 6 is used for users with unread messages and 18 otherwise; the snippet uses
            // the same pair below.
            mediaHolder.usernameLabel.setTypeface(AppLog.getTypeface(6, context));
        } else {
            mediaHolder.usernameLabel.setTypeface(AppLog.getTypeface(18, context));
        }
        if (user.getBeChatUserIsBlocked()) {
            mediaHolder.rootItem.setBackgroundResource(R.drawable.bg_be_chat_white_with_corners_disabled);
        } else {
            mediaHolder.rootItem.setBackgroundResource(R.drawable.bg_be_chat_white_with_corners);
        }

        // A null gender hides both backgrounds, and each case sets both views because rows are
        // recycled.
        if (user.getBeChatUserIsMale() != null) {
            if (user.getBeChatUserIsMale()) {
                mediaHolder.boyBackground.setVisibility(View.VISIBLE);
                mediaHolder.girlBackground.setVisibility(View.GONE);
            } else {
                mediaHolder.boyBackground.setVisibility(View.GONE);
                mediaHolder.girlBackground.setVisibility(View.VISIBLE);
            }
        } else {
            mediaHolder.boyBackground.setVisibility(View.GONE);
            mediaHolder.girlBackground.setVisibility(View.GONE);
        }

        if (showLastMessage) {
            // Queried on each bind; a null result means there is no message, and both labels are
            // then cleared so a recycled row shows no stale text.
            BeChatMessage lastMessage = ChatHandler.getLastUserMessage(context, user.getBeChatUserId());
            if (lastMessage != null) {
                mediaHolder.messageDate.setText(ChatListFragment.formatChatDate(context, lastMessage.getBeChatMessageDate()));
                mediaHolder.snippetLabel.setText(lastMessage.getBeChatMessageContent());
            } else {
                mediaHolder.snippetLabel.setText("");
                mediaHolder.messageDate.setText("");
            }
            mediaHolder.messageDate.setVisibility(View.VISIBLE);
            mediaHolder.snippetLabel.setVisibility(View.VISIBLE);

            if (user.getBeChatUserHasUnreadMessages()) {
                mediaHolder.snippetLabel.setTypeface(AppLog.getTypeface(6, context));
                // The snippet colour is set in both cases for the same recycling reason.
                mediaHolder.snippetLabel.setTextColor(Color.parseColor("#474e5c"));
            } else {
                mediaHolder.snippetLabel.setTypeface(AppLog.getTypeface(18, context));
                mediaHolder.snippetLabel.setTextColor(Color.parseColor("#ffbabdc3"));
            }
        } else {
            mediaHolder.messageDate.setVisibility(View.GONE);
            mediaHolder.snippetLabel.setVisibility(View.GONE);

            // Check if the user has a wilaya code and age
            if ((user.getBeChatUserIsMale() != null) && (user.getBeChatUserAge() != null) && (user.getBeChatUserWilayaCode() != null)) {
                // We have age and wilaya code, display this information
                mediaHolder.snippetLabel.setVisibility(View.VISIBLE);

                // Codes start at 1, so code 1 reads entry 0; a code of 0 or one above the array
                // length throws ArrayIndexOutOfBoundsException.
                String wilaya = context.getResources().getStringArray(R.array.wilaya_array_chat)[user.getBeChatUserWilayaCode() - 1];

                // subSequence(5, length) drops the first five characters of the entry, so an entry
                // of 12 characters leaves its last 7.
                mediaHolder.snippetLabel.setText(String.format(context.getString(R.string.chat_wilaya_age_format), wilaya.subSequence(5, wilaya.length()),  user.getBeChatUserAge()));

                float xdpi = context.getResources().getDisplayMetrics().density;

                // Stop centering the name vertically
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaHolder.usernameLabel.getLayoutParams();
                // A value of 0 removes CENTER_VERTICAL so the name sits above the profile line;
                // the else branch restores the rule because recycled rows keep earlier layout
                // params.
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);

                mediaHolder.usernameLabel.setLayoutParams(params);
            } else {
                mediaHolder.snippetLabel.setVisibility(View.GONE);
                // Center the name vertically
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaHolder.usernameLabel.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                mediaHolder.usernameLabel.setLayoutParams(params);
            }
        }
        // The tag is the Long id that onClick and onLongClick read back.
        mediaHolder.rootItem.setTag(user.getBeChatUserId());
        mediaHolder.rootItem.setOnClickListener(this);
        mediaHolder.rootItem.setOnLongClickListener(this);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    // Used to handle any click on rows
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Unboxes the Long tag set on bind before handing it to the listener.
            listener.onUserClick((long) v.getTag());
        }
    }

    // Used to handle a long click on any row
    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            // Get the ID
            long beChatUserId = (Long) v.getTag();

            // The listener's result decides whether the long click is consumed; with no listener,
            // returning true consumes it.
            return listener.onUserLongClick(beChatUserId);
        } else
            return true;
    }

    /**
     * Any avatarId other than -1 must lie in 0–15, or the array lookup throws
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
