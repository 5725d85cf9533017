/*
 * Supplies the row steps that StaticResultAdapter calls for a ResultList of post entities: inflate
 * the row, find the author, preview and date views, then fill them with the sender, shortened
 * content and formatted date.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Twitter;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;

public final class TwitterListAdapter extends StaticResultAdapter {

	public TwitterListAdapter(ResultList resultNewsList,
			ListView controlledListView) {
		super(resultNewsList, controlledListView);
	}

	@Override
	protected View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.item_twitter, null);
	}

	@Override
	protected ViewHolder createHolder(View wrapper) {
		TwitterViewHolder holder = new TwitterViewHolder();

		holder.author = (TextView) wrapper.findViewById(R.id.lbl_tweet_author);
		holder.preview = (TextView) wrapper
				.findViewById(R.id.lbl_tweet_preview);
		holder.date = (TextView) wrapper.findViewById(R.id.lbl_tweet_date);

		return holder;
	}

	@Override
	protected void bindView(int position, Entity entity, ViewHolder viewHolder) {
		Twitter twitter = (Twitter) entity;
		TwitterViewHolder holder = (TwitterViewHolder) viewHolder;

		holder.author.setText(twitter.getTwitterSender() != null ? twitter
				.getTwitterSender() : "");
		// Content of 30 or more characters is cut to its first 30 characters and followed by "
		// [...]". A 45-character text shows characters 0 to 29 plus the marker, and exactly 30
		// characters also gets the marker. Shorter content is shown whole, and null content shows
		// as empty.
		holder.preview.setText(twitter.getTwitterContent() != null ? twitter
				.getTwitterContent().length() >= 30 ? twitter
				.getTwitterContent().substring(0, 30) + " [...]" : twitter
				.getTwitterContent() : "");
		// The date is formatted by AppUtils.formatDate using the inherited context; a null date
		// shows as empty.
		holder.date
				.setText(twitter.getTwitterDate() != null ? AppUtils
						.formatDate(twitter.getTwitterDate(), context)
						: "");

	}

}
