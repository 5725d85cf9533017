package unnamed;

import com.syvetec.android.library.bebound.database.FacebookTask;

/**
 * Callbacks for taps on a task row. Each one receives that row's task.
 */
public interface TaskActionListener {
    void onCancelClick(FacebookTask task);
    void onRetryClick(FacebookTask task);
    void onTaskClick(FacebookTask task);
}
