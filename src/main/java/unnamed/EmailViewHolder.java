/*
 * Caches the six child views of an email row for EmailListAdapter.bindView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class EmailViewHolder extends ViewHolder {
	TextView senderView;
	TextView subjectView;
	TextView dateView;
	ImageView attachmentIcon;
	ImageView statusIcon;
	View mailboxIndicator;

	public EmailViewHolder(EmailListAdapter adapter) {}
}
