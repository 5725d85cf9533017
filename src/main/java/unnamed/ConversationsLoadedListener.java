/*
 * Receives the conversation cursor once a background load finishes.
 */
package unnamed;

import android.database.Cursor;

public interface ConversationsLoadedListener {
    void onConversationsLoaded(Cursor cursor);
}
