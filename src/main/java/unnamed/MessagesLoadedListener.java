/*
 * Receives a thread's message cursor once a background load finishes.
 */
package unnamed;

import android.database.Cursor;

public interface MessagesLoadedListener {
    void onMessagesLoaded(Cursor cursor);
}
