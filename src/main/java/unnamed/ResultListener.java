/*
 * Callback that receives the cursor produced by a background query.
 */
package unnamed;

import android.database.Cursor;

public interface ResultListener {
    void onResult(Cursor obj);
}
