package unnamed;

import com.be.djezzy.R;

/**
 * Layout of the conversation screen.
 */
public final class Layouts {
	public static final int composeMessage = R.layout.besms_fragment_compose_message;
}
