package unnamed;

import com.be.djezzy.R;

/**
 * View and menu item ids of the conversation list and the recipient tokens.
 */
public final class ViewIds {
	public static final int recyclerView = R.id.besms_conversations_list;
	public static final int defaultSmsPrompt = R.id.besms_default_sms_prompt;
	public static final int defaultSmsIcon = R.id.besms_default_sms_icon;
	public static final int defaultSmsText = R.id.besms_default_sms_text;
	public static final int contactName = R.id.besms_token_name;
	public static final int deleteItem = R.id.besms_menu_delete;
	public static final int composeItem = R.id.besms_menu_compose;
	public static final int searchItem = R.id.besms_menu_search;
	public static final int settingsItem = R.id.besms_menu_settings;
}
