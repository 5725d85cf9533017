package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on a conversation's avatar opens the dialer with the contact's number.
 */
public final class DialClickListener implements View.OnClickListener {

	private Conversation conversation;
	private Context context;

	public DialClickListener(Conversation conversation, Context context) {
		this.conversation = conversation;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + conversation.getFirstRecipient().address));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
