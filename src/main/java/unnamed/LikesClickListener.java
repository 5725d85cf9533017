/*
 * Sends a click to onLikesClick with the captured post unless the listener is null. PostViewHolder
 * sets it on the like-count label, which is separate from the like button.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookPost;

final class LikesClickListener implements View.OnClickListener {
	
	private PostActionListener listener;
	private FacebookPost post;

	LikesClickListener(PostViewHolder holder,
			PostActionListener listener, FacebookPost post) {
		this.listener = listener;
		this.post = post;
	}

	@Override
	public final void onClick(View v) {
		if(this.listener != null) {
			this.listener.onLikesClick(this.post);
		}
	}

}
