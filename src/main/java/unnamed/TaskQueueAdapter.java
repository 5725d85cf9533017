/*
 * Lists FacebookTask rows from the database for one of two views, chosen by the filter: 0 for the
 * current queue, any other value for the archive. queryItems runs the query, TaskViewHolder
 * renders each task, and the task id serves as the item id. markQueuedTasksCancelled rewrites the
 * status of matching loaded tasks.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookTask;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueueAdapter extends EntityListAdapter {
    private short taskFilter;

    public TaskQueueAdapter(Context context, TaskActionListener viewDataObject,
            short filter) {
        // taskFilter must be set before queryItems runs because the query branches on it. That is
        // why the list is loaded here rather than passed to the base class.
        super(context, null, viewDataObject);

        this.taskFilter = filter;
        this.items = this.queryItems();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_facebook2_task;
    }

    @Override
    public final ViewHolder2 createHolder(View view) {
        return new TaskViewHolder(view);
    }

    /**
     * Walks the loaded list, not the database. Each task with status 3 or 4 is set to 5 and
     * persisted one at a time; other tasks are untouched.
     */
    public final void markQueuedTasksCancelled() {
        for (FacebookTask task : (List<FacebookTask>) this.items) {
            if (task.getFacebookTaskStatus() == 3
                    || task.getFacebookTaskStatus() == 4) {
                task.setFacebookTaskStatus((short) 5);
                DatabaseManager.getEntityManager(context).persist(task);
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        return ((FacebookTask) getEntity(position)).getFacebookTaskId();
    }

    @Override
    public final List queryItems() {
        List items = null;

        // Filter 0 gives statuses 1 and 2 ordered by ascending queue position, followed by status
        // 6 in repository order. Any other filter gives status 3 only.
        if (this.taskFilter == 0) {
            // Current list
            items = new ArrayList(this.items != null ? this.items.size() : 5);

            items.addAll(DatabaseManager
                    .getEntityManager(context)
                    .getRepository(FacebookTask.class)
                    .findBy(new Where("facebookTaskStatus", Where.Sign.In, new short[] {
                                    1, 2 }),
                            new OrderBy[] { new OrderBy(
                                    "facebookTaskQueuePosition", "ASC") })
                    .getArrayList());
            items.addAll(DatabaseManager
                    .getEntityManager(context)
                    .getRepository(FacebookTask.class)
                    .findBy(
                            new Where("facebookTaskStatus",
                                    (short) 6), null)
                    .getArrayList());

        } else {
            // ArchiveList
            items = DatabaseManager
                    .getEntityManager(context)
                    .getRepository(FacebookTask.class)
                    .findBy(
                            new Where("facebookTaskStatus",
                                    (short) 3), null)
                    .getArrayList();
        }

        return items;
    }
}
