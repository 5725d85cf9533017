/*
 * One-to-one chat screen that loads a contact from the userId argument and shows that contact's
 * messages in a list stacked from the bottom. Messages reload on three triggers: the
 * NotificationReceiver registered between onStart and onStop, onDataReceived for chat requests
 * whose content starts with "cm", and SendClickListener2 after queuing a message.
 * KeyboardVisibilityListener writes the shared keyboardVisible flag on each layout pass, and
 * HeaderClickListener reads it to choose between hiding the keyboard and going back.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.BeChatMessage;
import com.syvetec.android.library.bebound.database.BeChatUser;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;

import java.util.ArrayList;

public final class ConversationFragment2 extends ChatListFragment {
	/**
	 * Stays null when no userId argument is given, and refreshMessages then triggers the back
	 * action.
	 */
	BeChatUser contact;

	EditText messageInput;
	private RelativeLayout headerLayout;
	private TextView headerText;
	private ImageView sendButton;
	private RecyclerView messagesList;
	private ArrayList messages;
	private MessageAdapter adapter;
	boolean keyboardVisible = false;

	private BroadcastReceiver receiver = new NotificationReceiver(this);

	@Override
	public final void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter(
				"com.syvetec.android.custom.intent.action.NOTIFY");
		// Priority 1000 puts this receiver ahead of lower-priority ones for the ordered broadcast,
		// which NotificationReceiver then aborts.
		intentFilter.setPriority(1000);

		getActivity().registerReceiver(this.receiver, intentFilter);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so the receiver is only live while the fragment
		// is started.
		getActivity().unregisterReceiver(this.receiver);
	}

	/**
	 * The id is unboxed into the arguments bundle as a primitive long.
	 */
	public static ConversationFragment2 newInstance(Long userId) {
		Bundle args = new Bundle();
		args.putLong("userId", userId.longValue());
		ConversationFragment2 result = new ConversationFragment2();
		result.setArguments(args);
		return result;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();

		// Opening the conversation marks the contact as read and clears their notifications before
		// any view exists.
		if ((args != null) && (!args.isEmpty())) {
			long userId = args.getLong("userId");

			this.contact = ChatHandler.getUserById(getActivity(), userId);
			ChatHandler.setUserHasUnreadMessages(getActivity(), userId, false);
			ChatHandler.clearUserNotifications(getActivity(), userId);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		AppLog.trackEvent(getActivity(), "Be-Chat conversation screen");
		return inflater.inflate(R.layout.fragment_be_chat_conversation,
				container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.headerText = ((TextView) findViewById2(R.id.application_header_text));
		if (this.contact != null) {
			String headerName = this.contact.getBeChatUserName();
			// Capitalises the first letter and lowercases the rest, so "sAMPLE" is shown as
			// "Sample".
			headerName = headerName.substring(0, 1).toUpperCase()
					+ headerName.substring(1).toLowerCase();
			this.headerText.setText(headerName);
		}

		this.headerLayout = ((RelativeLayout) findViewById2(R.id.layout_header));
		this.headerLayout.setOnClickListener(new HeaderClickListener(this));

		this.messagesList = ((RecyclerView) findViewById2(R.id.messages_list));
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// Stacking from the end keeps the newest messages at the bottom, next to the input box.
		layoutManager.setStackFromEnd(true);
		this.messagesList.setLayoutManager(layoutManager);

		this.messagesList.setHasFixedSize(true);

		this.messageInput = ((EditText) findViewById2(R.id.message_text));
		this.sendButton = ((ImageView) findViewById2(R.id.send_message_button));
		this.sendButton.setOnClickListener(new SendClickListener2(this));

		// Any layout change, including the soft keyboard opening, runs KeyboardVisibilityListener,
		// which scrolls down and updates keyboardVisible.
		this.messageInput
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));

		refreshMessages();
	}

	/**
	 * Reloads the contact's messages, clears the needs-notification flag on each message that has
	 * it and persists that change, then binds the list. The first call creates the adapter, and
	 * later calls swap the adapter's list and notify it. A null or empty result rebinds nothing.
	 * With no contact, the activity's back action runs instead.
	 */
	final void refreshMessages() {
		if (this.contact != null) {
			this.messages = ChatHandler.getUserMessages(getActivity(), this.contact.getBeChatUserId());
			if ((this.messages != null) && (!this.messages.isEmpty())) {

				for (int i = 0; i < this.messages.size(); i++) {
					if (((BeChatMessage) this.messages.get(i))
							.getBeChatMessageNeedNotification()) {
						((BeChatMessage) this.messages.get(i))
								.setBeChatMessageNeedNotification(false);
						DatabaseManager.getEntityManager(getActivity())
								.persist((Entity) this.messages.get(i));
					}

				}

				if (this.adapter == null) {
					this.adapter = new MessageAdapter(getActivity(),
							this.messages);
					this.messagesList.setAdapter(this.adapter);
					scrollToBottom();
				} else {
					this.adapter = ((MessageAdapter) this.messagesList
							.getAdapter());
					this.adapter.messages = this.messages;
					this.adapter.notifyDataSetChanged();
					scrollToBottom();
				}
			}
		} else {
			((MainActivity) getActivity()).onBackPressed();
		}
	}

	/**
	 * getItemCount() is one past the last index, which still scrolls the list to its end.
	 */
	final void scrollToBottom() {
		if (this.messagesList.getAdapter() != null) {
			this.messagesList.smoothScrollToPosition(this.messagesList
					.getAdapter().getItemCount());
		}
	}

	/**
	 * Reloads only when the data belongs to a stored Request of ChatHandler's class whose first
	 * two content bytes read "cm". In every case the superclass result is returned.
	 */
	@Override
	public final boolean onDataReceived(ReceivedData paramReceivedData) {
		boolean result = false;
		if (paramReceivedData.getReceivedDataRequestId() != null) {
			Request request = (Request) DatabaseManager
					.getEntityManager(getActivity())
					.getRepository(Request.class)
					.findOneById(paramReceivedData.getReceivedDataRequestId());

			if ((request != null)
					&& (request.getRequestClass().equals(
							ChatHandler.class.getName()))) {
				byte[] requestContent = request.getRequestContent();
				// Content shorter than two bytes cannot hold the call code and is ignored.
				if ((requestContent != null) && (requestContent.length >= 2)) {
					// The two-byte prefix is decoded with the platform default charset.
					String callCode = new String(new byte[] {
							requestContent[0], requestContent[1] });
					if ("cm".equals(callCode)) {
						refreshMessages();
					}
				}
			}
		}

		result = super.onDataReceived(paramReceivedData);
		return result;
	}
}
