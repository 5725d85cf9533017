package unnamed;

import com.be.djezzy.R;

/**
 * View and menu item ids of the conversation screen.
 */
public final class Ids {
	public static final int toolbar = R.id.besms_toolbar;
	public static final int messageList = R.id.besms_message_list;
	public static final int sendButton = R.id.besms_send_button;
	public static final int emojiButton = R.id.besms_emoji_button;
	public static final int attachButton = R.id.besms_attach_button;
	public static final int messageInput = R.id.besms_message_input;
	public static final int characterCounter = R.id.besms_character_counter;
	public static final int recipientsView = R.id.besms_recipients;
	public static final int newRecipientLayout = R.id.besms_new_recipient_layout;
	public static final int contactIcon = R.id.besms_contact_icon;
	public static final int conversationHeader = R.id.besms_conversation_header;
	public static final int deleteAction = R.id.besms_menu_delete;
	public static final int copyAction = R.id.besms_menu_copy;
}
