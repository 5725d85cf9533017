/*
 * Binds a single chat message into a row that holds both a sent and a received bubble, showing
 * only the one matching the author. Status icons and avatar drawables live in static fields shared
 * by every holder. The icons are built once on the first bind. Avatars are cached per side and
 * reset through clearAvatarCache, which the owning adapter calls when it is constructed. Each bind
 * also attaches a fresh click listener to both content areas, so a tap reports the message to the
 * listener passed as bind data.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.FacebookChatMessage;
import com.syvetec.android.ui.EnhancedTextView;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;

/**
 * This is an implementation of ViewHolder2.
 * 
 *      This is the ViewHolder2 subclass to go in tandem with our
 *      ChatMessageAdapter. It's not only a place to put our view information,
 *      but also what takes care of the presentation.
 * 
 *      It simply "holds" view for a single chat message
 */
public final class ChatMessageHolder extends ViewHolder2 {

	private final ViewGroup receivedLayout = (ViewGroup) findView(R.id.layout_facebook_message_received);
	private final ViewGroup sentLayout = (ViewGroup) findView(R.id.layout_facebook_message_sent);
	private final ViewGroup receivedContent = (ViewGroup) findView(R.id.layout_facebook_message_received_content);
	private final ViewGroup sentContent = (ViewGroup) findView(R.id.layout_facebook_message_sent_content);
	private final ImageView receivedThumbnail = (ImageView) findView(R.id.img_facebook_thumbnail_received);
	private final ImageView sentThumbnail = (ImageView) findView(R.id.img_facebook_thumbnail_sent);
	private final TextView receivedText = (TextView) findView(R.id.lbl_facebook_message_received);
	private final TextView sentText = (TextView) findView(R.id.lbl_facebook_message_sent);
	/**
	 * The date labels are EnhancedTextViews so that we can set a custom font
	 */
	private final EnhancedTextView receivedDate = (EnhancedTextView) findView(R.id.lbl_facebook_date_received);
	private final EnhancedTextView sentDate = (EnhancedTextView) findView(R.id.lbl_facebook_date_sent);

	/**
	 * Three-entry tables indexed by status group: 0 is the check icon, 1 the wait icon and 2 the
	 * third icon. They are built on the first bind and kept from then on.
	 */
	private static Drawable[] receivedStatusIcons = null;
	private static Drawable[] sentStatusIcons = null;
	/** Cached avatars: index 0 for own messages, index 1 for received ones */
	private static Drawable[] avatarDrawables = null;
	/** Author whose avatar is cached at index 1 */
	private static long receivedAvatarAuthorId;

	protected ChatMessageHolder(View itemView)
	{
		super(itemView);
	}

	/**
	 * This method shows the given message in our view objects
	 */

	@Override
	public final void bind(Context context, Entity entity, Object data)
	{

		FacebookChatMessage message = (FacebookChatMessage) entity;
		ChatMessageListener listener = (ChatMessageListener) data;

		Resources resources = context.getResources();

		// Icons are mutated before tinting so the color filters stay on these copies and do not
		// reach other drawables loaded from the same resources. Both tables are filled together,
		// so checking one of them is enough.
		if (receivedStatusIcons == null)
		{
			receivedStatusIcons = new Drawable[]
			{
				resources.getDrawable(R.drawable.ic_friends_stat_message_check).mutate(),
				resources.getDrawable(R.drawable.ic_friends_stat_message_wait).mutate(),
				resources.getDrawable(R.drawable.ic_friends_stat_message).mutate()
			};
			receivedStatusIcons[0].setColorFilter(resources.getColor(R.color.facebook_text_chat_date_received), PorterDuff.Mode.MULTIPLY);
			receivedStatusIcons[1].setColorFilter(resources.getColor(R.color.facebook_text_chat_date_received), PorterDuff.Mode.MULTIPLY);
			receivedStatusIcons[2].setColorFilter(resources.getColor(R.color.facebook_bg_bt_error_on), PorterDuff.Mode.MULTIPLY);
			// The third entry reuses the received table's tinted drawable, so both sides show the
			// same object.
			sentStatusIcons = new Drawable[]
			{
				resources.getDrawable(R.drawable.ic_friends_stat_message_check).mutate(),
				resources.getDrawable(R.drawable.ic_friends_stat_message_wait).mutate(),
				receivedStatusIcons[2]
			};
			sentStatusIcons[0].setColorFilter(resources.getColor(R.color.facebook_text_chat_date_sent), PorterDuff.Mode.MULTIPLY);
			sentStatusIcons[1].setColorFilter(resources.getColor(R.color.facebook_text_chat_date_sent), PorterDuff.Mode.MULTIPLY);
		}
		// The array is created lazily and never discarded; clearAvatarCache only empties its two
		// slots.
		if (avatarDrawables == null)
			avatarDrawables = new Drawable[]
			{
				null, null
			};

		// Avatars are cached by side: slot 0 for my messages, slot 1 for the last received author's,
		// rebuilt when a message of another author is bound.
		if (message.getAuthor().isMe())
		{
			// The own avatar is loaded once and reused until the cache is cleared, since every
			// message taking this branch has the local user as author.
			if (avatarDrawables[0] == null)
				avatarDrawables[0] = new BitmapDrawable(context.getResources(), AvatarLoader.getAvatarBitmap(context, message.getAuthor()));

			// Rows are recycled, so both layouts are set on every bind; otherwise a row last used
			// for the other side would show both bubbles.
			sentLayout.setVisibility(View.VISIBLE);
			receivedLayout.setVisibility(View.GONE);

			sentThumbnail.setImageDrawable(avatarDrawables[0]);
			sentText.setText(message.getFacebookChatMessageContent());
			sentDate.setText(ChatListFragment.formatChatDate(context, message.getFacebookChatMessageDate()));

			// Status 0, 4 or 7 selects the check icon, 5 or 6 the wait icon, and any other value
			// the third icon. The received branch uses the same mapping with its own tinted table.
			if (message.getFacebookChatMessageStatus() == 0 || message.getFacebookChatMessageStatus() == 7
					|| message.getFacebookChatMessageStatus() == 4)
				sentDate.setCompoundDrawablesWithIntrinsicBounds(sentStatusIcons[0], null, null, null);
			else if (message.getFacebookChatMessageStatus() == 5 || message.getFacebookChatMessageStatus() == 6)
				sentDate.setCompoundDrawablesWithIntrinsicBounds(sentStatusIcons[1], null, null, null);
			else
				sentDate.setCompoundDrawablesWithIntrinsicBounds(sentStatusIcons[2], null, null, null);
		}
		else
		{
			// Slot 1 holds only one author at a time, so binding messages from A, then B, then A
			// again decodes a new bitmap three times.
			if (avatarDrawables[1] == null || receivedAvatarAuthorId != message.getAuthor().getFacebookPeopleId())
			{
				avatarDrawables[1] = new BitmapDrawable(context.getResources(), AvatarLoader.getAvatarBitmap(context, message.getAuthor()));
				receivedAvatarAuthorId = message.getAuthor().getFacebookPeopleId();
			}

			receivedLayout.setVisibility(View.VISIBLE);
			sentLayout.setVisibility(View.GONE);

			receivedThumbnail.setImageDrawable(avatarDrawables[1]);
			receivedText.setText(message.getFacebookChatMessageContent());
			receivedDate.setText(ChatListFragment.formatChatDate(context, message.getFacebookChatMessageDate()));

			if (message.getFacebookChatMessageStatus() == 0 || message.getFacebookChatMessageStatus() == 7
					|| message.getFacebookChatMessageStatus() == 4)
				receivedDate.setCompoundDrawablesWithIntrinsicBounds(receivedStatusIcons[0], null, null, null);
			else if (message.getFacebookChatMessageStatus() == 5 || message.getFacebookChatMessageStatus() == 6)
				receivedDate.setCompoundDrawablesWithIntrinsicBounds(receivedStatusIcons[1], null, null, null);
			else
				receivedDate.setCompoundDrawablesWithIntrinsicBounds(receivedStatusIcons[2], null, null, null);
		}

		// A new listener on each bind replaces the one left on a recycled row, so a tap reports
		// the message currently shown. It goes on both content areas because either one may be the
		// visible one.
		MessageClickListener clickListener = new MessageClickListener(this, listener, message);
		receivedContent.setOnClickListener(clickListener);
		sentContent.setOnClickListener(clickListener);
	}

	/**
	 * Empties both avatar slots so the next bind reloads them. Before the first bind the array
	 * does not exist yet, and this does nothing.
	 */
	public static final void clearAvatarCache()
	{
		if (avatarDrawables != null)
		{
			avatarDrawables[0] = null;
			avatarDrawables[1] = null;
		}
	}
}
