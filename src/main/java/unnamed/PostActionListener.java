/*
 * Receives the actions a timeline row reports. Each method is invoked by exactly one click
 * listener in this package, which passes the post it captured when the row was bound.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.FacebookPost;

public interface PostActionListener {
    void onLikeClick(FacebookPost post);
    void onCommentClick(FacebookPost post);
    void onPostOpen(FacebookPost post);
    void onMediaClick(FacebookPost post);
    void onMediaRetry(FacebookPost post);
    void onLikesClick(FacebookPost post);
    void onCommentsClick(FacebookPost post);
    void onLinkClick(FacebookPost post);
}
