/*
 * Declares tap and hold callbacks for a conversation row, identified by its thread id.
 */
package unnamed;

import android.view.View;

public interface ConversationItemListener {
    void onConversationTap(String threadId, View convView);

    boolean onConversationHold(String threadId, View convView);
}
