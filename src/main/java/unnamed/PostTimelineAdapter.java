/*
 * Lists timeline posts and adds a date header above a row when its day differs from the day of the
 * row above. createHolder supplies a PostViewHolder for each row. getView then reads that holder
 * back from the view's tag and fills the header label. queryItems loads the posts, and each post's
 * Facebook id serves as its item id.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.library.bebound.database.FacebookPost;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PostTimelineAdapter extends EntityListAdapter {

    public PostTimelineAdapter(Context context, List posts,
            PostActionListener listener) {
        super(context, posts, listener);
    }

    public PostTimelineAdapter(Context context, PostActionListener listener) {
        super(context, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is read from the view's tag, so every row view must carry a PostViewHolder
        // there. A missing tag leaves holder null, and the label update below then throws.
        View view = super.getView(position, convertView, parent);

        PostViewHolder holder = (PostViewHolder) view.getTag();

        // Smart date
        String smartDate = "";

        // The first row has no row above it, so it gets a header unless it is dated today.
        {
            Context context = this.context;

            FacebookPost post = (FacebookPost) getEntity(position);
            // Despite its name, nextPost is the entry one position earlier, which is the row shown
            // above this one. Position 0 has no such row, so nextPost is null there.
            FacebookPost nextPost = (position != 0) ? (FacebookPost) getEntity(position - 1) : null;

            @SuppressWarnings("deprecation")
            Date postDate = post.getFacebookPostDate();

            // A post dated today never gets a header: smartDate stays empty, and the label is
            // hidden below.
            if (!DateUtils.isToday(postDate.getTime())) {
                @SuppressWarnings("deprecation")
                Date nextPostDate = (nextPost != null) ? nextPost.getFacebookPostDate() : null;

                // The header shows only when there is no row above, or when this post's calendar
                // day (year, month and day from the deprecated Date getters, in the default time
                // zone) differs from the row above. Consecutive posts from the same day therefore
                // share one header.
                boolean displaySmartDate = (nextPostDate != null && nextPostDate.getYear() == postDate
                        .getYear() && nextPostDate.getMonth() == postDate
                        .getMonth() && nextPostDate.getDate() == postDate
                        .getDate()) ? false : true;

                if (displaySmartDate) {
                    if (DateUtils.isToday(postDate.getTime())) {
                        smartDate = context.getResources().getString(
                                R.string.fb_date_today);
                    } else if (DateUtils.isToday(postDate.getTime()
                            + DateUtils.DAY_IN_MILLIS)) {
                        smartDate = context.getResources().getString(
                                R.string.fb_date_yesterday);
                    } else {
                        // Older posts use the pattern from the fb_date_std resource, formatted in
                        // the default locale.
                        SimpleDateFormat formater = new SimpleDateFormat(
                                context.getResources().getString(
                                        R.string.fb_date_std));
                        smartDate = formater.format(postDate);
                    }
                }
            }
        }

        // Text and visibility are set on every call because recycled rows keep the previous row's
        // state. An empty string collapses the label with GONE.
        holder.smartDateLabel.setText(smartDate);
        holder.smartDateLabel
                .setVisibility((smartDate.length() > 0) ? View.VISIBLE
                        : View.GONE);

        return view;
    }

    @Override
    public ViewHolder2 createHolder(View view) {
        return newPostHolder(view);
    }

    public PostViewHolder newPostHolder(View view) {
        return new PostViewHolder(view, true);
    }

    @Override
    public long getItemId(int position) {
        return ((FacebookPost) getEntity(position)).getFacebookPostId();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_facebook2_feed;
    }

    @Override
    public List queryItems() {
        // Headers group only adjacent rows, so one day's posts share a single header only when
        // this list keeps them together.
        return FacebookPost.getPostsForTimeline(context);
    }
}
