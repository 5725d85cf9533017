/*
 * Renders one FacebookTask row. It loads the task's post to show the author's avatar and name,
 * then derives the status text, color and icon from the task's state and type. It shows the cancel
 * and retry buttons to match, and rebuilds their click listeners on each bind around the
 * TaskActionListener passed as view data.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.FacebookTask;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;

public final class TaskViewHolder extends ViewHolder2 {
    private ImageView thumbnailView;
    private ImageView statusIcon;

    private TextView authorLabel;
    private TextView statusLabel;
    private View cancelButton;
    private View retryButton;

    public TaskViewHolder(View itemView) {
        super(itemView);

        findView(R.id.img_facebook_type);
        this.thumbnailView = (ImageView) findView(R.id.img_facebook_thumbnail);
        this.statusIcon = (ImageView) findView(R.id.img_facebook_status);

        this.authorLabel = (TextView) findView(R.id.lbl_facebook_author);
        this.statusLabel = (TextView) findView(R.id.lbl_facebook_status);
        this.cancelButton = findView(R.id.bt_facebook_cancel);
        this.retryButton = findView(R.id.bt_facebook_retry);
    }

    @Override
    public final void bind(Context context, Entity entity, Object viewData) {
        // The entity must be a FacebookTask and the view data a TaskActionListener, or the casts
        // throw ClassCastException.
        FacebookTask task = (FacebookTask) entity;
        TaskActionListener listener = (TaskActionListener) viewData;

        // The post is fetched by the task's post id on each bind. Its author supplies both the
        // avatar and the name.
        FacebookPost post = FacebookPost.getPostById(context,
                task.getFacebookTaskPostId());

        this.thumbnailView.setImageBitmap(AvatarLoader.getAvatarBitmap(
                context, post.getAuthor()));

        // Hidden by default and shown only in the failed branch, so recycled rows drop the error
        // icon.
        this.statusIcon.setVisibility(View.GONE);
        this.authorLabel.setText(post.getAuthor().getFacebookPeopleName());

        // The defaults are empty text in the hint color. A task matching none of the four states
        // keeps them.
        String status = "";
        int statusColor = context.getResources().getColor(
                R.color.facebook_text_hint);

        // The first matching state wins, checked in the order queuing, in progress, failed, done.
        // Type 2 takes the send strings and any other type the download strings; for example, a
        // failed type-2 task shows fb_task_send_failed in the error color with the icon.
        if (task.isQueuing()) {
            status = (task.getFacebookTaskType() == 2) ? context
                    .getString(R.string.fb_task_send_pending) : context
                    .getString(R.string.fb_task_download_pending);
        } else if (task.isInProgress()) {
            status = (task.getFacebookTaskType() == 2) ? context
                    .getString(R.string.fb_task_send_in_progress) : context
                    .getString(R.string.fb_task_download_in_progress);
            statusColor = context.getResources().getColor(
                    R.color.facebook_secondary);
        } else if (task.hasFailed()) {
            this.statusIcon.setVisibility(View.VISIBLE);
            status = (task.getFacebookTaskType() == 2) ? context
                    .getString(R.string.fb_task_send_failed) : context
                    .getString(R.string.fb_task_download_failed);
            statusColor = context.getResources().getColor(
                    R.color.facebook_bg_bt_error_on);
        } else if (task.isDone()) {
            status = (task.getFacebookTaskType() == 2) ? context
                    .getString(R.string.fb_task_send_done) : context
                    .getString(R.string.fb_task_download_done);
            statusColor = context.getResources().getColor(
                    R.color.facebook_text_task_complete);
        }

        this.statusLabel.setText(status);
        this.statusLabel.setTextColor(statusColor);
        // Cancel shows while the task is queuing or in progress, and retry only after a failure,
        // so a finished task shows neither.
        this.cancelButton.setVisibility(task.isQueuingOrInProgress() ? View.VISIBLE
                : View.GONE);
        this.retryButton.setVisibility(task.hasFailed() ? View.VISIBLE
                : View.GONE);

        // Both listeners are rebuilt on every bind with this task, so a recycled row never acts on
        // a previous task.
        this.cancelButton.setOnClickListener(new TaskPrimaryClickListener(this,
                listener, task));
        this.retryButton.setOnClickListener(new TaskSecondaryClickListener(
                this, listener, task));
    }
}
