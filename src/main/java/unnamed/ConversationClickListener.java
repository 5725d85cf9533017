/*
 * Receives taps and long presses on a conversation row, keyed by its thread id.
 */
package unnamed;

import android.view.View;

public interface ConversationClickListener {
    void onConversationClick(String threadId, View convView);

    boolean onConversationLongClick(String threadId, View convView);
}
