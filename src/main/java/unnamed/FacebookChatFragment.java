/*
 * Chat screen for one Facebook conversation, opened by chat id or by people id. With a known chat,
 * it lists messages through ChatMessageAdapter, shows the peer's name and marks messages read in
 * the background. Without one, it shows a recipient picker filled from stored people of type 1.
 * Typing enables the send button. Sending and marking read run on the shared background thread. A
 * tap on a message with status 9 opens a retry popup. Incoming data reloads the adapter and hides
 * the loader.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookChat;
import com.syvetec.android.library.bebound.database.FacebookChatMessage;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;

import java.util.ArrayList;
import java.util.List;

public final class FacebookChatFragment extends FacebookBaseFragment implements ChatMessageListener {
	
	ListView messagesList;
	ChatMessageAdapter adapter;
	
	private View refreshButton;
	private View sendButton;
	private ViewGroup recipientLayout;
	EditText messageInput;
	AutoCompleteTextView recipientInput;
	
	/**
	 * chat stays null in picker mode; people is the first participant other than the user, read
	 * from chat.
	 */
	FacebookChat chat;
	FacebookPeople people;
	
	private long peopleId;
	long chatId;
	
	public static FacebookChatFragment newInstance(long id) {
		// This sets only chatId; createWithArgs with the key peopleId opens a chat by person
		// instead.
		return createWithArgs("chatId", id);
	}
	
	static FacebookChatFragment createWithArgs(String key, long id) {
		Bundle bundle = new Bundle();
		bundle.putLong(key, id);
		FacebookChatFragment fragment = new FacebookChatFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_facebook2_chat, container, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both ids default to -1, so a fragment without arguments ends in picker mode.
		this.chatId = -1l;
		this.peopleId = -1l;
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.chatId = arguments.getLong("chatId", -1l);
			this.peopleId = arguments.getLong("peopleId", -1l);
		}
		// A chat id takes precedence over a people id when both are present.
		if (chatId > -1) {
			this.chat = FacebookChat.getChatById(getActivity(),chatId);
			// An unknown chat id opens the drawer and skips all view setup.
			if (this.chat == null) {
				AppUtils.log(3, getClass().getSimpleName(), "Chat not found, finishing");
				openDrawer();
				return;
			}
			people = (FacebookPeople) chat.getParticipantsListWithoutMe().get(0);
			if (people == null) {
				openDrawer();
				return;
			}
		} else if (peopleId > -1) {
			// A null result leaves chat null, which falls through to the picker below.
			chat = FacebookChat.getSimpleChatWithPeopleOrCreateNewIfNeeded(getActivity(), peopleId);
			if (chat != null) {
				people = (FacebookPeople) chat.getParticipantsListWithoutMe().get(0);
			}
		}
		refreshButton = findViewById(R.id.bt_facebook_refresh);
		messagesList = (ListView) findViewById(R.id.list_facebook_messages);
		recipientInput = (AutoCompleteTextView) findViewById(R.id.edit_facebook_recipient);
		messageInput = (EditText) findViewById(R.id.edit_facebook_message);
		recipientLayout = (ViewGroup) findViewById(R.id.layout_facebook_recipient);
		sendButton = findViewById(R.id.bt_facebook_send);
		// Both listeners are attached even in picker mode; send starts disabled until
		// updateSendButton sees text.
		refreshButton.setOnClickListener(new ChatRequestClickListener(this));
		sendButton.setOnClickListener(new ChatSendClickListener(this));
		sendButton.setEnabled(false);
		messageInput.addTextChangedListener(new ChatInputWatcher(this));
		if (chat == null) {
			// Picker candidates are stored people of type 1, sorted by name ascending.
			ArrayList<FacebookPeople> peoples = DatabaseManager.getEntityManager((MainActivity) getActivity())
					.getRepository(FacebookPeople.class)
					.findBy(new Where("facebookPeopleType", (short) 1), new OrderBy[]{new OrderBy("facebookPeopleName", "ASC")})
					.getArrayList();
			recipientInput.setAdapter(new RecipientAdapter(getActivity(),
					peoples, null));
			recipientInput.setOnItemClickListener(new ChatPeerPickListener(this));
			setTitle(getString(R.string.fb_chat_no_recipient));
			recipientLayout.setVisibility(View.VISIBLE);
			// In picker mode the compose area and refresh button are hidden.
			findViewById(R.id.layout_facebook_new_message).setVisibility(View.GONE);
			refreshButton.setVisibility(View.GONE);
			showKeyboard(recipientInput);
		} else {
			setupChatAdapter();
			showChatHeader();
			// Marking read is queued on the shared executor instead of running on the UI thread.
			runInBackground(new MarkReadRunnable(this));
		}
		updateSendButton();
	}

	@Override
	protected final String getLoadingText() {
		return getString(R.string.fb_chat_loader_text);
	}

	final void setupChatAdapter() {
		adapter = new ChatMessageAdapter(getActivity(), chat, this);
		messagesList.setAdapter(adapter);
	}

	/**
	 * Switches from picker to chat layout; people must already be set, since its name becomes the
	 * title.
	 */
	final void showChatHeader() {
		setTitle(people.getFacebookPeopleName());
		refreshButton.setVisibility(View.VISIBLE);
		recipientLayout.setVisibility(View.GONE);
		findViewById(R.id.layout_facebook_new_message).setVisibility(View.VISIBLE);
	}
	
	final void sendMessage(FacebookChatMessage message, boolean displayToast) {
		runInBackground(new ChatMessageSendTask(this, message, displayToast));
	}
	
	// Sends the typed text as a new message, unless it is blank
	final void sendCurrentMessage() {
		String text = messageInput.getText().toString();
		if (text != null && text.trim().length() != 0) {
			// The message is built on the calling thread; only the send is queued on the
			// background executor, with no toast.
			sendMessage(FacebookChatMessage.getNewMessageForSend(getActivity(), chat, text), false);
		}
	}
	
	public final void reloadData() {
		// Does nothing in picker mode, where no adapter exists; otherwise each refresh is followed
		// by another mark-read task.
		if (adapter != null) {
			adapter.refresh();
			runInBackground(new ChatMarkReadTask(this));
		}
	}
	
	/**
	 * The open chat got new messages: they are shown and marked read.
	 */
	public final void refreshChat() {
		reloadData();
	}
	
	final void updateSendButton() {
		String text;
		boolean hasText;
		// Without an input view the text counts as empty and the button is disabled.
		if (messageInput != null) {
			text = messageInput.getText().toString();
			hasText = text != null && text.trim().length() > 0;
		} else {
			hasText = false;
		}
		sendButton.setEnabled(hasText);
		// The disabled state is also shown by dimming the button to 40% opacity.
		AppUtils.setAlpha(sendButton, hasText ? 1.0f : 0.4f);
	}

	@Override
	public final boolean onDataReceived(ReceivedData receivedData) {
		reloadData();
		hideLoader();
		return false;
	}

	@Override
	protected final boolean hasTitleClick() {
		return true;
	}

	@Override
	public final void onMessageSelected(FacebookChatMessage message) {
		// Only messages with status 9 react to a tap; the popup wires retry to
		// ChatResendClickListener and cancel to ChatBackClickListener.
		if (message.getFacebookChatMessageStatus() == 9) {
			View popupView = View.inflate(getActivity(), R.layout.popup_facebook2_retry, null);
			popupView.findViewById(R.id.bt_facebook_retry).setOnClickListener(new ChatResendClickListener(this, message));
			popupView.findViewById(R.id.bt_facebook_cancel).setOnClickListener(new ChatBackClickListener(this));
			((MainActivity) getActivity()).showPopup(popupView);
		}
	}
}
