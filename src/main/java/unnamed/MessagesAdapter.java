package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.be.djezzy.R;
import com.belveren.besms.ConversationsListActivity;

import java.util.ArrayList;

/**
 * Messages of one thread, read from a content://sms/ cursor. Received messages (type 1) sit on
 * the left, the others on the right. Taps and long presses go to the listener with the message id.
 */
public final class MessagesAdapter extends RecyclerView.Adapter {

	private Context context;
	private Cursor cursor;
	private ConversationItemListener listener;
	/**
	 * Ids of the selected messages, in the order they were selected.
	 */
	public ArrayList selectedIds = new ArrayList();

	public MessagesAdapter(Context context, Cursor cursor, ConversationItemListener listener) {
		this.context = context;
		this.cursor = cursor;
		this.listener = listener;
	}

	public final Cursor getCursor() {
		return cursor;
	}

	/**
	 * Uses the new cursor from now on and returns the old one, which is not closed.
	 */
	public final Cursor swapCursor(Cursor newCursor) {
		Cursor oldCursor = cursor;
		cursor = newCursor;
		notifyDataSetChanged();
		return oldCursor;
	}

	public final void toggleSelection(String messageId) {
		if (selectedIds.contains(messageId)) {
			selectedIds.remove(messageId);
		} else {
			selectedIds.add(messageId);
		}
	}

	public final void clearSelection() {
		selectedIds.clear();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(ResourceIds.layoutBesmsItemMessage, parent, false);
		return new MessageHolder(view, listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		MessageHolder holder = (MessageHolder) viewHolder;
		cursor.moveToPosition(position);
		Message message = Message.fromCursor(cursor);
		holder.messageId = message.id;
		boolean received = message.type == 1;
		holder.container.setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
		holder.body.setBackgroundResource(received ? R.drawable.besms_bubble_received : R.drawable.besms_bubble_sent);
		holder.body.setText(message.body);
		holder.date.setText(ConversationsListActivity.formatConversationDate(context, message.date));
		holder.itemView.setSelected(selectedIds.contains(message.id));
	}

	@Override
	public int getItemCount() {
		return cursor == null ? 0 : cursor.getCount();
	}

	static final class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		LinearLayout container;
		TextView body;
		TextView date;
		String messageId;
		private ConversationItemListener listener;

		MessageHolder(View itemView, ConversationItemListener listener) {
			super(itemView);
			this.listener = listener;
			container = (LinearLayout) itemView.findViewById(R.id.besms_message_container);
			body = (TextView) itemView.findViewById(R.id.besms_message_body);
			date = (TextView) itemView.findViewById(R.id.besms_message_date);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			listener.onConversationTap(messageId, v);
		}

		@Override
		public boolean onLongClick(View v) {
			return listener.onConversationHold(messageId, v);
		}
	}
}
