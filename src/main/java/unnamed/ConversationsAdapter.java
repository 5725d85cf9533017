package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.belveren.besms.ConversationsListActivity;

import java.util.ArrayList;

/**
 * Rows of the conversation list, read from the threads cursor (content://mms-sms/conversations
 * with simple=true). Taps and long presses go to the listener with the thread id.
 */
public final class ConversationsAdapter extends RecyclerView.Adapter {

	private Context context;
	private Cursor cursor;
	private ConversationClickListener listener;
	private SmsRepository repository;
	/**
	 * Thread ids of the selected rows, in the order they were selected.
	 */
	public ArrayList selectedIds = new ArrayList();

	public ConversationsAdapter(Context context, Cursor cursor, ConversationClickListener listener) {
		this.context = context;
		this.cursor = cursor;
		this.listener = listener;
		this.repository = new SmsRepository(context);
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

	/**
	 * Selects the thread, or deselects it when already selected. Returns true when it is now
	 * selected.
	 */
	public final boolean toggleSelection(String threadId) {
		if (selectedIds.contains(threadId)) {
			selectedIds.remove(threadId);
			return false;
		}
		selectedIds.add(threadId);
		return true;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(ResourceIds.layoutBesmsItemConversation, parent, false);
		return new ConversationHolder(view, listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ConversationHolder holder = (ConversationHolder) viewHolder;
		cursor.moveToPosition(position);
		Conversation conversation = Conversation.fromCursor(cursor);
		conversation.recipients = repository.getRecipients(conversation.recipientIds);
		holder.threadId = conversation.id;
		holder.name.setText(ConversationsListActivity.joinRecipientNames(conversation));
		// Unread threads show their name in bold.
		holder.name.setTypeface(null, conversation.read ? Typeface.NORMAL : Typeface.BOLD);
		holder.snippet.setText(conversation.snippet);
		holder.date.setText(ConversationsListActivity.formatConversationDate(context, conversation.date));
		ConversationsListActivity.loadConversationAvatar(context, holder.avatar, conversation);
		holder.itemView.setSelected(selectedIds.contains(conversation.id));
	}

	@Override
	public int getItemCount() {
		return cursor == null ? 0 : cursor.getCount();
	}

	static final class ConversationHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		ImageView avatar;
		TextView name;
		TextView snippet;
		TextView date;
		String threadId;
		private ConversationClickListener listener;

		ConversationHolder(View itemView, ConversationClickListener listener) {
			super(itemView);
			this.listener = listener;
			avatar = (ImageView) itemView.findViewById(R.id.besms_conversation_avatar);
			name = (TextView) itemView.findViewById(R.id.besms_conversation_name);
			snippet = (TextView) itemView.findViewById(R.id.besms_conversation_snippet);
			date = (TextView) itemView.findViewById(R.id.besms_conversation_date);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			listener.onConversationClick(threadId, v);
		}

		@Override
		public boolean onLongClick(View v) {
			return listener.onConversationLongClick(threadId, v);
		}
	}
}
