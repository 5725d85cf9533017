/*
 * Caches the six child views of an email row so EmailTypeListAdapter can fill them without looking
 * them up each time.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class EmailTypeViewHolder extends ViewHolder {
	TextView senderView;
	TextView subjectView;
	TextView dateView;
	ImageView attachmentIcon;
	ImageView statusIcon;
	View mailboxIndicator;

	public EmailTypeViewHolder(EmailTypeListAdapter adapter) {}
}
