package unnamed;

import com.syvetec.android.library.bebound.database.FacebookChat;

import java.util.Comparator;
import java.util.Date;

/**
 * Most recent chat first, by the date of its last message; chats without a date come last.
 */
public final class ChatDateComparator implements Comparator<FacebookChat> {

	private static Date lastDate(FacebookChat chat) {
		return chat.getMessagesList().isEmpty() ? null : chat.getLastMessage().getFacebookChatMessageDate();
	}

	@Override
	public int compare(FacebookChat first, FacebookChat second) {
		Date d1 = lastDate(first);
		Date d2 = lastDate(second);
		if (d1 == null) {
			return d2 == null ? 0 : 1;
		}
		if (d2 == null) {
			return -1;
		}
		return d2.compareTo(d1);
	}
}
