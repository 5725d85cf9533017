/*
 * Receives the actions of a task queue row, each given the FacebookTask that row was bound to.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.FacebookTask;

public interface TaskActionListener {
    void onTaskCancel(FacebookTask task);
    void onTaskBackInGame(FacebookTask task);
    void onTaskClicked(FacebookTask task);
}
