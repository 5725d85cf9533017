package unnamed;

import com.be.djezzy.R;

/**
 * Layout of the conversation list.
 */
public final class LayoutIds {
	public static final int besms_fragment_conversations_list = R.layout.besms_fragment_conversations_list;
}
