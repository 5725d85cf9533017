/*
 * Callback that a message row reports to when its content area is tapped.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.FacebookChatMessage;

public interface ChatMessageListener {
  void onMessageSelected(FacebookChatMessage selectedMessage);
}
