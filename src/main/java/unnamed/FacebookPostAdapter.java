/*
 * Shows a post's comments as timeline rows built by PostViewHolder, with the relative date label
 * hidden on every row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.library.bebound.database.FacebookPost;

import java.util.List;

public final class FacebookPostAdapter extends PostTimelineAdapter {


  public FacebookPostAdapter(Context context, FacebookPost post, PostActionListener listener) {
    super(context, post.getComments(), listener);
  }

  public FacebookPost post;

  @Override
  public final ViewHolder2 createHolder(View row) {
    return newPostHolder(row);
  }

  @Override
  public final List queryItems() {
    return post.getComments();
  }

  @Override
  public final View getView(int position, View row, ViewGroup parent) {
    // This relies on the base getView tagging the row with a PostViewHolder. The label is hidden
    // after binding, on each call, including for recycled rows.
    View view = super.getView(position, row, parent);
    ((PostViewHolder) view.getTag()).smartDateLabel.setVisibility(View.GONE);
    return view;
  }

  @Override
  public final PostViewHolder newPostHolder(View row) {
    return new PostViewHolder(row, false);
  }
}
