/*
 * Hosts either one SMS thread or a new message: onCreate resolves the thread from the
 * "conversationId" or "phoneNumber" argument, onActivityCreated wires the views and calls
 * loadMessages, and its MessagesLoadTask hands a cursor back to onMessagesLoaded. A null
 * conversation means composing a new message, and many methods branch on that. Long presses open a
 * support ActionMode whose menu deletes or copies the messages selected in the adapter. The static
 * currentConversationId and isVisible, with SmsObserver.threadListener, expose the open thread to
 * other code, and onThreadChanged reloads when an observed change touches it. Drafts are saved or
 * removed in onDetach and restored after each load.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belveren.besms.ComposeMessageActivity;
import com.belveren.besms.ConversationsListActivity;
import com.belveren.besms.broadcastReceiver.BeSmsReceiver;
import com.belveren.besms.ui.ContactsCompletionView;
import com.tokenautocomplete.TokenCompleteTextView.TokenListener;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment for displaying and sending messages within a conversation
 */
public final class ConversationFragment extends Fragment implements
        ComposeCallbacks, ThreadChangeListener, ConversationItemListener, MessagesLoadedListener, TokenListener,
        ActionMode.Callback {
    // app state
    public static String currentConversationId;
    /**
     * Set true in onActivityCreated and onResume, false in onPause and onDetach.
     */
    public static boolean isVisible = false;
    // views and layouts
    RecyclerView messageList;
    ImageView emojiToggleButton;
    EmojiconEditText messageInput;
    TextView characterCounter;
    ContactsCompletionView recipientsView;
    Conversation conversation;
    // adapters, listeners and misc.
    private MessagesAdapter adapter;
    EmojiPopup emojiPopup;
    /**
     * Non-null exactly while the selection toolbar is open; onDestroyActionMode resets it and
     * isActionModeActive tests it.
     */
    private ActionMode actionMode;
    // state trackers
    boolean emojiShown = false, keyboardShown = false;
    String messageText;
    InputMethodManager inputMethodManager;
    /**
     * Addresses of the recipient tokens, filled by onTokenAdded and trimmed by onTokenRemoved.
     */
    ArrayList recipients;
    /**
     * Cleared right after this fragment marks the thread read, so the next onThreadChanged for an
     * id merely contained in recipientIds does not reload; onThreadChanged sets it back to true at
     * its end.
     */
    private boolean shouldMarkRead = true;
    /**
     * Comma-separated recipient names from getRecipientNames, set only by updateTitleAndHeader for
     * an existing thread and split again in onMessagesLoaded.
     */
    private String addresses;
    SmsRepository messageStore;
    private ImageView sendButton, attachButton;
    private LinearLayout newRecipientLayout;
    private ImageView contactIcon;
    private RelativeLayout conversationHeader;
    private Toolbar toolbar;

    @Override
    public boolean onCreateActionMode(ActionMode toolbarMode, Menu menu) {
        toolbarMode.getMenuInflater().inflate(AppUtils.messageActionsMenu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode toolbarMode, Menu menu) {
        // Deleting is allowed unless the platform requires the default SMS app and this app is not
        // it.
        boolean isDefaultApp = true;
        if (AppUtils.requiresDefaultSmsApp()) {
            isDefaultApp = AppUtils.isDefaultSmsApp(getActivity());
        }
        menu.findItem(Ids.deleteAction).setEnabled(isDefaultApp);
        // Copy works on one message only, so it is disabled for zero or several selections;
        // onConversationTap invalidates the mode after each toggle so this check reruns for the
        // new count.
        menu.findItem(Ids.copyAction).setEnabled(adapter.selectedIds.size() == 1);

        menu.findItem(Ids.deleteAction).getIcon().setAlpha(isDefaultApp ? 255 : 100);

        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode toolbarMode, MenuItem item) {
        // Deletes every selected id; "&=" still calls deleteMessage for later ids after a failure,
        // and any single failure switches the toast to deleteFailed with no reload.
        if (item.getItemId() == Ids.deleteAction) {
            List messages = adapter.selectedIds;
            if (!messages.isEmpty()) {
                SmsRepository messageStore = this.messageStore;
                boolean success = true;
                for (Object id : messages) {
                    success &= messageStore.deleteMessage((String) id);
                }
                if (success) {
                    // The plural string is chosen by the number of selected messages, e.g. 3
                    // selected picks the form for three.
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getQuantityString(AppUtils.messagesDeletedPlural, messages.size()),
                            Toast.LENGTH_SHORT).show();
                    loadMessages();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(Strings.deleteFailed),
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Finishing the mode runs onDestroyActionMode, which clears the selection and nulls
            // actionMode.
            actionMode.finish();
        }
        if (item.getItemId() == Ids.copyAction) {
            FragmentActivity activity = getActivity();
            SmsRepository messageStore = this.messageStore;
            // Reachable only with exactly one selection, since onPrepareActionMode disables copy
            // otherwise, so index 0 is that message.
            String id = (String) adapter.selectedIds.get(0);
            Uri uri = Uri.parse("content://sms/");
            // Reads the body column of that single row from the SMS provider by its _id.
            Cursor message = messageStore.context.getContentResolver().query(uri, null,
            		"_id = ?", new String[]{id}, "date ASC");
            message.moveToNext();
            boolean success = AppUtils.copyText(activity,
                    message.getString(message.getColumnIndex("body")));
            message.close();
            if (success) {
                Toast.makeText(getActivity(),
                        getActivity().getResources().getString(Strings.copySucceeded),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(Strings.copyFailed),
                        Toast.LENGTH_SHORT).show();
            }
            actionMode.finish();
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.actionMode = null;
        // However the mode closes, the selection is dropped and the list redrawn so highlighted
        // rows return to normal.
        if (!adapter.selectedIds.isEmpty()) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConversationTap(String messageId, View messageListItem) {
        // Taps matter only while selecting; deselecting the last message ends the mode, otherwise
        // invalidate reruns onPrepareActionMode.
        if (isActionModeActive()) {
            adapter.toggleSelection(messageId);
            messageListItem.setSelected(!messageListItem.isSelected());
            if (adapter.selectedIds.isEmpty()) {
                actionMode.finish();
            } else {
                actionMode.invalidate();
            }
        }
    }

    @Override
    public boolean onConversationHold(String messageId, View messageListItem) {
        // A hold starts selection mode with this message as its first item and consumes the event;
        // while the mode is open it returns false and taps drive selection instead.
        if (!isActionModeActive()) {
            adapter.toggleSelection(messageId);
            messageListItem.setSelected(true);
            actionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(this);
            return true;
        }
        return false;
    }

    private boolean isActionModeActive() {
        return actionMode != null;
    }

    /**
     * creates a new conversation fragment
     *
     * @return new {@link ConversationFragment}
     */
    public static ConversationFragment newInstance() {
        // An empty Bundle keeps getArguments() non-null, which onCreate relies on when it calls
        // containsKey without a null check.
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * creates a new fragment instance for a thread with the given id
     *
     * @param conversationId thread to display
     * @return new {@link ConversationFragment} for displaying the given thread
     */
    public static ConversationFragment newInstanceWithConversation(String conversationId) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putString("conversationId", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * creates a new fragment instance for a new message with a phoneNumber
     * stored in the args Bundle
     */
    public static ConversationFragment newInstanceWithPhoneNumber(String phoneNumber) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return true if this fragment is used to create a new message, or false if it is used
     * to view messages in an existing thread
     */
    final boolean isNewConversation() {
        // Also becomes true after onMessagesLoaded turns an emptied thread into a new message by
        // clearing conversation.
        return conversation == null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ComposeMessageActivity) getActivity()).setBackHandler(this);
        // Removes the new-message notification each time a conversation screen is created.
        cancelNotification();
        messageStore = new SmsRepository(getActivity());
        if (getArguments().containsKey("conversationId")) {
            currentConversationId = getArguments().getString("conversationId");
            conversation = messageStore.getConversation(currentConversationId);
            // An id with no matching thread ends the activity, and the return skips the rest of
            // setup.
            if (conversation == null) {
                getActivity().finish();
                return;
            }
        }

        if (getArguments().containsKey("phoneNumber")) {
            // look up the canonical address id of the given phone number
            String phoneNumber = getArguments().getString("phoneNumber");
            // First step maps the phone number to its canonical address id; a null cursor or no
            // rows leaves addressId null.
            Cursor addressCursor = messageStore.context.getContentResolver()
                    .query(Uri.parse("content://mms-sms/canonical-addresses"), new String[]{"_id"}, "address = ?",
                    new String[]{phoneNumber}, null);
            String addressId = null;
            if (addressCursor != null) {
                if (addressCursor.getCount() != 0) {
                    addressCursor.moveToNext();
                    addressId = addressCursor.getString(addressCursor.getColumnIndex("_id"));
                }
                addressCursor.close();
            }
            // The thread whose only recipient is that address
            Cursor threadCursor = addressId == null ? null : messageStore.context.getContentResolver()
                    .query(Uri.parse("content://mms-sms/conversations/?simple=true"), new String[]{"_id"}, "recipient_ids = ?",
                    new String[]{addressId}, null);
            String threadId = null;
            if (threadCursor != null) {
                if (threadCursor.moveToFirst()) {
                    threadId = threadCursor.getString(0);
                }
                threadCursor.close();
            }
            // Without a match conversation stays null and a new message is composed, with the
            // number prefilled in onActivityCreated.
            Conversation found = messageStore.getConversation(threadId);
            if (found != null) {
                currentConversationId = found.id;
                conversation = found;
                messageStore.markRead(conversation.id, true);

                // Suppresses the partial-match reload onThreadChanged would otherwise do for the
                // change caused by this markRead.
                shouldMarkRead = false;
            }
        }
        if (!isNewConversation() && !conversation.read) {
            // Storing markRead's result keeps the in-memory flag equal to whether marking
            // succeeded.
            conversation.read = messageStore.markRead(conversation.id, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(Layouts.composeMessage, container, false);

        // Routes thread change notifications to this instance; onResume sets it again whenever the
        // fragment comes back.
        SmsObserver.threadListener = this;
        messageList = (RecyclerView) v.findViewById(Ids.messageList);
        sendButton = (ImageView) v.findViewById(Ids.sendButton);
        emojiToggleButton = (ImageView) v.findViewById(Ids.emojiButton);
        attachButton = (ImageView) v.findViewById(Ids.attachButton);
        messageInput = (EmojiconEditText) v.findViewById(Ids.messageInput);
        characterCounter = (TextView) v.findViewById(Ids.characterCounter);
        recipientsView = (ContactsCompletionView) v.findViewById(Ids.recipientsView);
        newRecipientLayout = (LinearLayout) v.findViewById(Ids.newRecipientLayout);
        contactIcon = (ImageView) v.findViewById(Ids.contactIcon);
        conversationHeader = (RelativeLayout) v.findViewById(Ids.conversationHeader);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(linearLayoutManager);
        v.clearFocus();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isVisible = true;
        toolbar = (Toolbar) getView().findViewById(Ids.toolbar);
        ((ActionBarActivity) getActivity()).setSupportActionBar(toolbar);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Send, emoji and attach controls are enabled only when this app may write SMS; where no
        // default app is required their state is left untouched.
        if (AppUtils.requiresDefaultSmsApp()) {
            if (AppUtils.isDefaultSmsApp(getActivity())) {
                messageInput.setEnabled(true);
                sendButton.setEnabled(true);
                AppUtils.setAlpha(sendButton, 1f);
                emojiToggleButton.setEnabled(true);
                attachButton.setEnabled(true);

                emojiToggleButton.getBackground().setAlpha(255);
                attachButton.getBackground().setAlpha(255);
            } else {
                messageInput.setEnabled(false);
                sendButton.setEnabled(false);
                AppUtils.setAlpha(sendButton, 0.3f);
                emojiToggleButton.setEnabled(false);
                emojiToggleButton.getBackground().setAlpha(100);
                attachButton.setEnabled(false);
                attachButton.getBackground().setAlpha(100);
            }
        }
        // The prefill happens only when onCreate's phone-number lookup found no existing thread.
        if (isNewConversation() && getArguments() != null && getArguments().containsKey("phoneNumber")) {
            recipientsView.setText(getArguments().getString("phoneNumber"));
        }

        sendButton.setOnClickListener(new SmsSendClickListener(this));

        // Does nothing for a new message; for a thread the result arrives later in
        // onMessagesLoaded.
        loadMessages();  // display the currently open conversation

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        emojiPopup = new EmojiPopup(getView(), getActivity());
        // Layout changes of the popup root go to EmojiKeyboardListener; the listeners assigned on
        // emojiPopup below all call back into this fragment's fields.
        emojiPopup.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new EmojiKeyboardListener(emojiPopup));
        emojiToggleButton.setOnClickListener(new EmojiToggleListener(this));
        emojiPopup.emojiListener = new EmojiSelectListener(this);
        emojiPopup.backspaceListener = new BackspaceListener(this);
        emojiPopup.keyboardListener = new KeyboardStateListener(this);
        TextWatcher counterWatcher = new CharacterCounterWatcher(this);
        messageInput.addTextChangedListener(counterWatcher);

        // The raw contacts cursor is expanded for the suggestion adapter and is also handed to
        // RecipientFocusListener, which closes it when the recipients field loses focus.
        Cursor contacts = messageStore.searchContacts("00");
        Cursor expandedNumbers = messageStore.expandContactPhones(contacts);
        ContactSuggestionAdapter adapter = new ContactSuggestionAdapter(getActivity(), expandedNumbers);

        // view for entering recipients of the new message, and adapter for suggestions
        recipients = new ArrayList();
        recipientsView.setPrefix(getString(Strings.recipientsPrefix) + " ");
        recipientsView.allowDuplicates(false);
        recipientsView.setTokenListener(this);
        // Suggestions start after one typed character, and duplicate tokens are refused.
        recipientsView.setThreshold(1);
        recipientsView.setAdapter(adapter);
        recipientsView.setOnFocusChangeListener(new RecipientFocusListener(this, contacts));
        updateTitleAndHeader();
    }

    private void updateTitleAndHeader() {
        // A new message shows the recipient entry; an existing thread shows its header and avatar,
        // uses the recipient names as the title and stores them in addresses.
        if (isNewConversation()) {
            getActivity().setTitle(getResources().getString(Strings.newMessageTitle));
            conversationHeader.setVisibility(View.GONE);
            newRecipientLayout.setVisibility(View.VISIBLE);
        } else {
            addresses = messageStore.getRecipientNames(conversation.recipientIds);
            getActivity().setTitle(addresses);
            conversationHeader.setVisibility(View.VISIBLE);
            newRecipientLayout.setVisibility(View.GONE);
            ConversationsListActivity.loadConversationAvatar(getActivity(), contactIcon, conversation);
        }
    }

    /**
     * loads messages for the currently open conversation
     */
    private void loadMessages() {
        if (conversation != null) {
            new MessagesLoadTask(messageStore, conversation.id, this).execute();
        }
    }

    @Override
    public void onTokenAdded(Object contact) {
        // Tokens are contact cursors, as also added in onMessagesLoaded, and only their address is
        // kept.
        recipients.add(Recipient.fromCursor((Cursor) contact, getActivity()).address);
    }

    @Override
    public void onTokenRemoved(Object contact) {
        // Drops the address of the removed token. An empty list is left as is.
        if (!recipients.isEmpty()) {
            recipients.remove(Recipient.fromCursor((Cursor) contact, getActivity()).address);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Draft handling applies only to existing threads that the store still returns.
        if (!isNewConversation() && conversation != null) {
            if (messageStore.getConversation(conversation.id) != null) {
                // Non-empty input is inserted with type 3 into the thread and confirmed with the
                // draftSaved toast; empty input deletes any stored draft so an old one is not
                // restored on the next load.
                if (!messageInput.getText().toString().isEmpty()) {
                    if (messageStore.insertMessage(
                            messageInput.getText().toString(), messageStore.getRecipientNames(conversation.recipientIds)
                            , Long.valueOf(conversation.id), 3) != null) {
                        Toast.makeText(getActivity(),
                                getActivity().getResources().getString(Strings.draftSaved),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (messageStore.hasDraft(conversation.id)) {
                    Message draft = Message.fromCursor(messageStore.getDraft(conversation.id));
                    messageStore.deleteMessage(draft.id);
                }
                // Re-reads the thread so messages that arrived while it was open get marked read,
                // with the same reload suppression as in onCreate.
                if (!messageStore.getConversation(conversation.id).read) {
                    messageStore.markRead(conversation.id, true);

                    shouldMarkRead = false;
                }
            }
        }
        ConversationFragment.isVisible = false;
        // Clears the shared id so other code sees no thread open.
        currentConversationId = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        cancelNotification();
        isVisible = true;
        SmsObserver.threadListener = this;
        // Keeps the soft keyboard hidden whenever the screen returns.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * adds messages to the adapter cursor, and scroll to the last message.
     * If the cursor object is empty, switches to a new message to the same recipients when
     * there is unsent text, or else finishes the activity.
     *
     * @param cursor a cursor containing one or more messages
     */
    @Override
    public void onMessagesLoaded(Cursor cursor) {
        // An empty result means the thread has no messages left, e.g. after all of them were
        // deleted.
        if (cursor.getCount() == 0) {
            cursor.close();
            Toast.makeText(getActivity(), getActivity().getResources().getString(Strings.noMessages),
                    Toast.LENGTH_SHORT).show();
            // With unsent text the thread becomes a new message to the same people: old tokens are
            // removed and each comma-separated name from addresses becomes a token again.
            if (!messageInput.getText().toString().isEmpty()) {
                ContactsCompletionView recipientsView = this.recipientsView;
                String recipients = this.addresses;
                for(Object o : recipientsView.getObjects()){
                    recipientsView.removeObject(o);
                }
                SmsRepository messageStore = new SmsRepository(recipientsView.getContext());
                for(String s : recipients.split(",")) {
                    Cursor contacts = messageStore.expandContactPhones(messageStore.searchContacts(s));

                    // The first matching contact row becomes the token; with no match, a one-row
                    // MatrixCursor using the name as both display name and number is added, so
                    // onTokenAdded can still read an address.
                    if (contacts.getCount() != 0) {
                        contacts.moveToFirst();
                        recipientsView.addObject(contacts);
                    } else {
                        contacts.close();
                        String[] columns = new String[]{"_id", "display_name",
                                "phoneNumber", "photo_thumb_uri"};
                        MatrixCursor fakeRow = new MatrixCursor(columns);
                        Object[] data = {"", s, s, ""};
                        fakeRow.addRow(data);
                        fakeRow.moveToNext();
                        recipientsView.addObject(fakeRow);
                    }
                }
                // Dropping conversation and adapter makes isNewConversation true and forces a
                // fresh adapter if messages load again.
                conversation = null;
                adapter = null;
                messageList.setAdapter(null);
                updateTitleAndHeader();
            } else {
                getActivity().finish();
            }
        } else {
            if (adapter == null) {
                adapter = new MessagesAdapter(getActivity(), cursor, this);
                messageList.setAdapter(adapter);
            } else {
                // The previous cursor is closed here before the new one is swapped in.
                adapter.getCursor().close();
                adapter.swapCursor(cursor);
            }

            // scroll to bottom of conversation
            messageList.postDelayed(new ScrollToBottomRunnable(this), 25);
        }

        // Runs after either branch, so a stored draft for the current id refills the input on
        // every load.
        if (messageStore.hasDraft(currentConversationId)) {
            Message draft = Message.fromCursor(messageStore.getDraft(currentConversationId));
            messageInput.setText(draft.body);
        }
    }

    /**
     * called whenever there are changes in thread.
     * If the changed thread is the same as the current thread, checks if the  messages need to reload.
     *
     * @param threadId id of the thread that was changed
     */
    @Override
    public void onThreadChanged(String threadId) {
        boolean reload = false;
        if (conversation == null) {
            return;
        }
        // Reloads when the change names this thread or its exact recipient ids; an id merely
        // contained in recipientIds counts only while shouldMarkRead is set.
        if (threadId.equals(conversation.id)
                || threadId.equals(conversation.recipientIds)) {
            reload = true;
        } else
        	reload = conversation.recipientIds.contains(threadId) && shouldMarkRead;
        final String conversationId = threadId;
        if (reload) {
            StringBuilder messageTitle = new StringBuilder("conversationId :");
            messageTitle.append(conversationId);
            loadMessages();
            updateTitleAndHeader();
            // Marks read only if the store still reports the thread unread, again suppressing the
            // next partial-match reload.
            if (!messageStore.getConversation(conversationId).read) {
                messageStore.markRead(conversation.id, true);
                shouldMarkRead = false;
            }
        }

        // The suppression lasts for a single notification.
        if (!shouldMarkRead) {
            shouldMarkRead = true;
        }
    }

    private void cancelNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Resets the receiver's notification bookkeeping and removes its notification while this
        // conversation is on screen.
        BeSmsReceiver.resetNotificationState();
        notificationManager.cancel(BeSmsReceiver.notificationId);
    }

    @Override
    public void onBackPressed() {
        // Back first closes selection mode; only a press without it clears the back handler set in
        // onCreate and hands over to the activity.
        if (isActionModeActive()) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            actionMode.finish();
        } else {
            ((ComposeMessageActivity) getActivity()).setBackHandler(null);
            ((ComposeMessageActivity) getActivity()).onBackPressed();
        }
    }
}
