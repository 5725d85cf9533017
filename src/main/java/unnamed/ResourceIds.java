/*
 * Republishes a set of generated view ids and the besms layout ids as static constants with
 * camelCase names, so other code can refer to them through this class. Each value is copied from R
 * when this class is initialized, so the constants match R by construction.
 */
package unnamed;

import com.be.djezzy.R;

// Resource ID constants. (The first commit also merged in here a copy of appcompat's
// AppCompatDelegateImplV7.ActionMenuPresenterCallback, constructed only by the appcompat copy
// PopupHost; like the other appcompat copies it stays out of the build.)
public class ResourceIds {

	/**
	 * View ids. Each constant equals the R.id field with the matching snake_case name, so renaming
	 * an id in XML also requires changing its line here, or compilation fails.
	 */
	public static final int request = R.id.request;
	public static final int idQuoteContent = R.id.id_quote_content;
	public static final int byteHex = R.id.byte_hex;
	public static final int bytesGrid = R.id.bytes_grid;
	public static final int containerOldview = R.id.container_oldview;
	public static final int lblLogContent = R.id.lbl_log_content;
	public static final int checkRequest = R.id.check_request;
	public static final int spinnerLogs = R.id.spinner_logs;
	public static final int btOldView = R.id.bt_oldview;
	public static final int checkBits = R.id.check_bits;
	public static final int byteValue = R.id.byte_value;
	public static final int byteCharacter = R.id.byte_character;
	public static final int checkTrace = R.id.check_trace;
	public static final int lblRequestContent = R.id.lbl_request_content;
	public static final int gridReceivedContent = R.id.grid_received_content;

	/**
	 * Layout ids. Each constant equals the R.layout field with the matching besms-prefixed name,
	 * covering activity, fragment and item layouts.
	 */
	public static final int layoutBesmsActivityPreferences = R.layout.besms_activity_preferences;
	public static final int layoutBesmsActivitySimpleFragmentContainer = R.layout.besms_activity_simple_fragment_container;
	public static final int layoutBesmsFragmentComposeMessage = R.layout.besms_fragment_compose_message;
	public static final int layoutBesmsFragmentConversationsList = R.layout.besms_fragment_conversations_list;
	public static final int layoutBesmsFragmentSearchResult = R.layout.besms_fragment_search_result;
	public static final int layoutBesmsItemContact = R.layout.besms_item_contact;
	public static final int layoutBesmsItemConversation = R.layout.besms_item_conversation;
	public static final int layoutBesmsItemMessage = R.layout.besms_item_message;
	public static final int layoutBesmsItemSearchResult = R.layout.besms_item_search_result;
	public static final int layoutBesmsItemTokenContact = R.layout.besms_item_token_contact;

}
