/*
 * Toggles the like on a post. It sends a request with the opposite of the user's current like
 * state and shows the fragment's loader. It then redraws the like button from the post, through
 * the view holder tagged on the post view.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.FacebookPost;

final class PostLikeToggler implements Runnable {
    
    private FacebookPostFragment fragment;
    private FacebookPost post;
    
    PostLikeToggler(FacebookPostFragment fragment, FacebookPost post) {
        this.fragment = fragment;
        this.post = post;
    }
    
    @Override
    public final void run() {
        FacebookRequestHandler.sendPostLikeToggle(fragment.getActivity(), post, !post.userLiked(fragment.getActivity()));
        fragment.setLoaderVisible(true);
        // Change button appearance
        ((PostViewHolder) fragment.postView.getTag()).bindLikeState(fragment.getActivity(), post);
    }
}
