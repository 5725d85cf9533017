/*
 * Forwards a click to onMediaRetry and ignores it when the listener is null. PostViewHolder sets
 * it on the media-unavailable layout only when the media could be neither read locally nor
 * fetched, and passes it the result of getPostWithContent rather than the row's post.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookPost;

final class MediaRetryListener implements View.OnClickListener {
    private PostActionListener listener;
    private FacebookPost post;

    MediaRetryListener(PostViewHolder holder, PostActionListener listener,
            FacebookPost post) {
        this.listener = listener;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        if (this.listener != null) {
            this.listener.onMediaRetry(this.post);
        }
    }
}
