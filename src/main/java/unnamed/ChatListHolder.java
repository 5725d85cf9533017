package unnamed;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.FacebookChat;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.ui.EnhancedTextView;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;

/**
 * This is an implementation of ViewHolder2.
 * 
 *      This is the ViewHolder2 subclass to go in tandem with our
 *      FacebookChatListAdapter. It's not only a place to put our view
 *      information, but also what takes care of the presentation.
 * 
 *      It simply "holds" view for our facebook chat list
 */
public final class ChatListHolder extends ViewHolder2 {
  /**
   * The fonts are cached statically from the first bind. Both are set together, so checking
   * regularFont alone is enough.
   */
  private static String regularFont;
  private static String boldFont;
  /** The is the thumbnail preview image, often seen on the left */
  private ImageView thumbnail = (ImageView) findView(R.id.img_facebook_thumbnail);
  /**
   * This text view is where we go to put the recipient's name marked as a EnhancedTextView so
   * that we can set a custom font
   */
  private EnhancedTextView recipientLabel = (EnhancedTextView) findView(R.id.lbl_facebook_recipient);
  /**
   * This text view is where we go to put the date of the last message marked as a
   * EnhancedTextView so that we can set a custom font
   */
  private EnhancedTextView dateLabel = (EnhancedTextView) findView(R.id.lbl_facebook_date);
  /**
   * This text view is where we go to put the most recent message marked as a
   * EnhancedTextView so that we can set a custom font
   */
  private EnhancedTextView messageLabel = (EnhancedTextView) findView(R.id.lbl_facebook_message);
  /**
   * Status icon and unread count share a slot, so exactly one of them is visible after bind.
   */
  private final ImageView statusIcon = (ImageView) findView(R.id.img_facebook_status);
  private final TextView unreadCountLabel = (TextView) findView(R.id.lbl_facebook_message_count);

  public ChatListHolder(View itemView) {
    super(itemView);
  }

  /**
   * This method shows the chat's recipient and last message in our view objects
   */

  @Override
  public final void bind(Context context, Entity entity, Object data) {

    FacebookChat chat = (FacebookChat) entity;
    // The first participant other than me is shown. A chat without another participant throws
    // IndexOutOfBoundsException here.
    FacebookPeople recipient = (FacebookPeople) chat.getParticipantsListWithoutMe().get(0);
    thumbnail.setImageBitmap(AvatarLoader.getAvatarBitmap(context, recipient));

    recipientLabel.setText(recipient.getFacebookPeopleName());
    // bind assumes every chat has a last message; its content, date and read flag drive the whole
    // row.
    messageLabel.setText(chat.getLastMessage().getFacebookChatMessageContent());
    dateLabel.setText(ChatListFragment.formatRelativeDate(context, chat.getLastMessage().getFacebookChatMessageDate()));


    if (regularFont == null) {
      regularFont = context.getResources().getString(R.string.font_roboto_regular);
      boldFont = context.getResources().getString(R.string.font_roboto_bold);
    }
    // The unread look comes only from the last message's read flag, not from the unread count.
    boolean unread = (!chat.getLastMessage().getFacebookChatMessageRead());
    messageLabel.setFont(unread ? boldFont
        : regularFont);
    dateLabel.setFont(unread ? boldFont
        : regularFont);
    messageLabel
        .setTextColor(unread ? context.getResources().getColor(R.color.facebook_text)
            : context.getResources().getColor(R.color.facebook_text_light));
    dateLabel
        .setTextColor(unread ? context.getResources().getColor(R.color.facebook_secondary)
            : context.getResources().getColor(R.color.facebook_text_light));

    // Visibility, font and colour are set on every bind because a holder is reused with recycled
    // rows.
    statusIcon.setVisibility(unread ? View.GONE : View.VISIBLE);
    // "0" is written for read chats, but the label is hidden for them.
    unreadCountLabel.setText(unread ? Integer.toString(chat.getUnreadMessageCount()) : "0");
    unreadCountLabel.setVisibility(unread ? View.VISIBLE : View.GONE);
  }
}
