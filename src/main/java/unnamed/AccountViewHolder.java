/*
 * Holds the icon and name views of one mailbox account row; MailboxAccountAdapter.createHolder
 * fills both fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class AccountViewHolder extends ViewHolder {

	 ImageView icon;
	 TextView name;
}
