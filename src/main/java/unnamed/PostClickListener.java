/*
 * Calls onPostOpen with the captured post when the listener is non-null. PostViewHolder sets it on
 * the whole post layout, so tapping the post body opens it.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookPost;

final class PostClickListener implements View.OnClickListener {

	private PostActionListener listener;
	private FacebookPost post;

	PostClickListener(PostViewHolder holder,
			PostActionListener listener, FacebookPost post) {
		this.listener = listener;
		this.post = post;
	}

	@Override
	public final void onClick(View v) {
		if (this.listener != null) {
			this.listener.onPostOpen(this.post);
		}
	}

}
