package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.AppState;
import com.be.djezzy.server.MessagingServer;
import com.be.djezzy.server.ServerLink;
import com.belveren.besms.ComposeMessageActivity;
import com.belveren.besms.ConversationsListActivity;
import com.belveren.besms.PrefsActivity;
import com.belveren.besms.SearchResultActivity;
import com.belveren.besms.broadcastReceiver.BeSmsReceiver;
import com.belveren.besms.ui.ContactsCompletionView;
import com.brilazo.androidorm.Where;
import com.syvetec.android.bebound.AppStart;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The BeSMS app (J67-J71) on the phone's SMS provider, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BeSmsJobsTest {

	private static final Uri SMS = Uri.parse("content://sms/");

	private Context context;
	private SmsRepository phone;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AppState.reset();
		AppState.djezzySim(context);
		PhoneSmsProvider.install();
		ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		BeSmsReceiver.resetNotificationState();
		// the screens of an earlier test are gone
		ConversationFragment.isVisible = false;
		phone = new SmsRepository(context);
	}

	/** A message in the phone's provider, in the thread of its address. */
	private long message(String address, String body, int type) {
		long thread = phone.getThreadIdFor(address);
		phone.insertMessage(body, address, thread, type);
		return thread;
	}

	/** [address, body, type] of the stored SMS, oldest first. */
	private List<String> stored() {
		List<String> rows = new ArrayList<String>();
		Cursor c = context.getContentResolver().query(SMS, null, null, null, "_id ASC");
		while (c.moveToNext()) {
			rows.add(c.getString(c.getColumnIndex("address")) + "|" + c.getString(c.getColumnIndex("body")) + "|" + c.getInt(c.getColumnIndex("type")));
		}
		c.close();
		return rows;
	}

	private static List<String> texts(Activity activity) {
		return AppStart.texts(activity.getWindow().getDecorView());
	}

	private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
			}
		});
		AppScreens.idle();
	}

	private static View rowShowing(RecyclerView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppStart.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private ConversationsListActivity openList() throws Exception {
		ConversationsListActivity activity = Robolectric.buildActivity(ConversationsListActivity.class).setup().get();
		AppScreens.idle();
		return activity;
	}

	/** The compose screen, opened from the conversation list's menu. */
	private ComposeMessageActivity openCompose() throws Exception {
		ConversationsListActivity list = openList();
		shadowOf(list).clickMenuItem(R.id.besms_menu_compose);
		ComposeMessageActivity activity = Robolectric.buildActivity(ComposeMessageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		AppScreens.idle();
		return activity;
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** A typed number, ended by the enter key, becomes a recipient token. */
	private static void addRecipient(ContactsCompletionView to, String number) {
		to.setSelection(to.length());
		to.append(number);
		to.setSelection(to.length());
		to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void conversationsListShowsThreadsAndDeletesOne() throws Exception {
		long first = message("0550000001", "hello there", 1);
		message("0550000002", "see you at noon", 2);
		ConversationsListActivity activity = openList();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.besms_conversations_list);
		waitForRows(list, 2);
		assertTrue(texts(activity).containsAll(Arrays.asList("0550000001", "hello there", "0550000002", "see you at noon")));

		// a long press selects the thread, the delete action asks, the user confirms
		ConversationListFragment fragment = (ConversationListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.besms_fragment_container);
		rowShowing(list, "hello there").performLongClick();
		fragment.onActionItemClicked(fragment.actionMode, fragment.actionMode.getMenu().findItem(R.id.besms_menu_delete));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForRows(list, 1);

		assertEquals(Arrays.asList("0550000002|see you at noon|2"), stored());
		assertFalse(texts(activity).contains("hello there"));
		assertNull(phone.getConversation(String.valueOf(first)));
	}

	@Test
	public void composedMessageGoesToTwoRecipients() throws Exception {
		final ComposeMessageActivity activity = openCompose();
		ContactsCompletionView to = (ContactsCompletionView) activity.findViewById(R.id.besms_recipients);
		EditText input = (EditText) activity.findViewById(R.id.besms_message_input);
		View send = activity.findViewById(R.id.besms_send_button);

		addRecipient(to, "0550000001");
		addRecipient(to, "0550000002");
		send.performClick();
		assertEquals(context.getString(R.string.besms_empty_message), ShadowToast.getTextOfLatestToast());
		assertTrue(stored().isEmpty());

		input.setText("see you at noon");
		send.performClick();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((RecyclerView) activity.findViewById(R.id.besms_message_list)).getAdapter() != null;
			}
		});

		// sent to each number (the last one here), one outbox row for the group, in the thread of both
		// numbers, now shown on the screen
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("0550000002", sent.getDestinationAddress());
		assertEquals("see you at noon", sent.getText());
		assertEquals(Arrays.asList("0550000001|see you at noon|4"), stored());
		assertEquals("", input.getText().toString());
		assertTrue(texts(activity).containsAll(Arrays.asList("0550000001, 0550000002", "see you at noon")));

		// an mms: link is refused
		ComposeMessageActivity mms = Robolectric.buildActivity(ComposeMessageActivity.class,
				new Intent(Intent.ACTION_SENDTO, Uri.parse("mms:0550000001"))).setup().get();
		assertTrue(mms.isFinishing());
		assertEquals(context.getString(R.string.besms_mms_not_supported), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removedRecipientIsLeftOutOfTheMessage() throws Exception {
		ComposeMessageActivity activity = openCompose();
		ContactsCompletionView to = (ContactsCompletionView) activity.findViewById(R.id.besms_recipients);
		addRecipient(to, "0550000001");
		addRecipient(to, "0550000002");

		// the user puts the cursor after the first number and deletes it
		Editable typed = to.getText();
		to.setSelection(typed.getSpanEnd(typed.getSpans(0, typed.length(), ReplacementSpan.class)[0]));
		to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		((EditText) activity.findViewById(R.id.besms_message_input)).setText("see you at noon");
		activity.findViewById(R.id.besms_send_button).performClick();

		assertEquals("0550000002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(Arrays.asList("0550000002|see you at noon|4"), stored());
	}

	@Test
	public void searchFindsAMessageByItsText() throws Exception {
		message("0550000001", "hello there", 1);
		long thread = message("0550000002", "see you at noon", 2);
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "noon")).setup().get();
		final ListView results = (ListView) activity.findViewById(R.id.besms_search_list);
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return results.getAdapter() != null;
			}
		});
		AppScreens.idle();

		assertEquals(1, results.getCount());
		assertTrue(texts(activity).containsAll(Arrays.asList("0550000002", "see you at noon")));
		shadowOf(results).performItemClick(0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ComposeMessageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(String.valueOf(thread), open.getStringExtra("conversationId"));
	}

	@Test
	public void preferencesAreKept() throws Exception {
		PrefsActivity activity = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		AppScreens.idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals("notifications", ((Preference) list.getAdapter().getItem(0)).getKey());

		shadowOf(list).performItemClick(0);
		AppScreens.idle();

		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications", true));
		assertFalse(((Preference) list.getAdapter().getItem(1)).isEnabled());
		// the screen opened again shows what was kept
		PrefsActivity again = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		AppScreens.idle();
		ListView list2 = (ListView) again.findViewById(android.R.id.list);
		assertFalse(((CheckBoxPreference) list2.getAdapter().getItem(0)).isChecked());
		assertFalse(((Preference) list2.getAdapter().getItem(3)).isEnabled());
		// a new message is then stored without a notification
		ServerLink link = new ServerLink(context);
		link.server.address = "0550000009";
		link.receiveSms("are you there?");
		assertEquals(1, stored().size());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void incomingSmsIsStoredAndNotifiedAndServerReplyIsHidden() throws Exception {
		ServerLink link = new ServerLink(context);
		String server = link.server.address;
		link.server.address = "0550000009";
		link.receiveSms("are you there?");

		assertEquals(Arrays.asList("0550000009|are you there?|1"), stored());
		Notification shown = notifications().get(0);
		assertEquals("0550000009", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("are you there?", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(String.valueOf(phone.getThreadIdFor("0550000009")),
				shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("conversationId"));

		// the server's reply to a request is read by the app and kept out of the SMS app
		link.server.address = server;
		AppState.connectedUser(context, link.server, 20);
		Request request = RequestDispatcher.createRequest(context, "pv1076".getBytes(), ServerResponseHandler.class.getName(), null);
		link.receiveSms(link.server.toSms(MessagingServer.reply(request.getRequestCommandId(), 20,
				MessagingServer.block('p', 0, "ok".getBytes()))).get(0));
		assertEquals(1, stored().size());
		assertEquals(1, notifications().size());
		assertEquals(1, DatabaseManager.getEntityManager(context).getRepository(ReceivedData.class)
				.findBy(new Where("receivedDataRequestId", request.getRequestId()), null).size());
	}

	@Test
	public void withoutBeingTheDefaultSmsAppTheAppAsksAndOnlyReads() throws Exception {
		PackageInfo messages = new PackageInfo();
		messages.packageName = "com.android.messaging";
		messages.applicationInfo = new ApplicationInfo();
		messages.applicationInfo.packageName = messages.packageName;
		messages.applicationInfo.nonLocalizedLabel = "Messages";
		shadowOf(context.getPackageManager()).installPackage(messages);
		ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
		long thread = message("0550000001", "hello there", 1);

		// the list asks to be made the default SMS app
		ConversationsListActivity list = openList();
		View prompt = list.findViewById(R.id.besms_default_sms_prompt);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertTrue(((TextView) list.findViewById(R.id.besms_default_sms_text)).getText().toString().startsWith("Messages is your default SMS app"));
		prompt.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, asked.intent.getAction());
		assertEquals(context.getPackageName(), asked.intent.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
		assertEquals(3, asked.requestCode);

		// a thread can be read, not answered
		ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class,
				new Intent().putExtra("conversationId", String.valueOf(thread))).setup().get();
		AppScreens.idle();
		assertFalse(compose.findViewById(R.id.besms_message_input).isEnabled());
		assertFalse(compose.findViewById(R.id.besms_send_button).isEnabled());

		// new messages are left to the default SMS app
		ServerLink link = new ServerLink(context);
		link.server.address = "0550000009";
		link.receiveSms("are you there?");
		assertEquals(1, stored().size());
		assertTrue(notifications().isEmpty());

		// once the user said yes, the list is shown again without the prompt
		ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
		shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, null);
		AppScreens.idle();
		assertEquals(View.GONE, list.findViewById(R.id.besms_default_sms_prompt).getVisibility());
	}

	@Test
	public void longMessageIsSentInPartsAndItsReportsAreRecorded() throws Exception {
		long thread = message("0550000001", "hello there", 1);
		ComposeMessageActivity activity = Robolectric.buildActivity(ComposeMessageActivity.class,
				new Intent().putExtra("conversationId", String.valueOf(thread))).setup().get();
		AppScreens.idle();
		StringBuilder text = new StringBuilder();
		while (text.length() < 200) {
			text.append("a long answer ");
		}
		((EditText) activity.findViewById(R.id.besms_message_input)).setText(text);
		activity.findViewById(R.id.besms_send_button).performClick();

		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("0550000001", sent.getDestinationAddress());
		assertEquals(2, sent.getParts().size());
		assertEquals(text.toString(), sent.getParts().get(0) + sent.getParts().get(1));
		assertEquals(Arrays.asList("0550000001|hello there|1", "0550000001|" + text + "|4"), stored());

		// the radio's report moves the message from the outbox to sent, or to failed
		sent.getSentIntents().get(0).send(context, Activity.RESULT_OK, null);
		AppScreens.idle();
		assertEquals("0550000001|" + text + "|2", stored().get(1));
		sent.getSentIntents().get(0).send(context, SmsManager.RESULT_ERROR_NO_SERVICE, null);
		AppScreens.idle();
		assertEquals("0550000001|" + text + "|5", stored().get(1));
		assertEquals(context.getString(R.string.besms_send_failed_no_service), ShadowToast.getTextOfLatestToast());

		// with delivery reports asked for, the delivery is notified
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("delivery_reports", true).commit();
		sent.getDeliveryIntents().get(0).send(context, Activity.RESULT_OK, null);
		AppScreens.idle();
		Notification delivered = notifications().get(0);
		assertEquals(context.getString(R.string.besms_delivery_report_title), delivered.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("0550000001", delivered.extras.getString(Notification.EXTRA_TEXT));
		// and a failed delivery says so
		sent.getDeliveryIntents().get(0).send(context, Activity.RESULT_CANCELED, null);
		AppScreens.idle();
		assertEquals(context.getString(R.string.besms_delivery_failed_title), notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void anSmsLinkOpensTheThreadOfItsNumber() throws Exception {
		phone.sendGroupSms(new ArrayList<String>(Arrays.asList("0550000001", "0550000002")), "hi all");
		phone.sendSms("0550000001", "just you");
		ComposeMessageActivity activity = Robolectric.buildActivity(ComposeMessageActivity.class,
				new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:0550000001"))).setup().get();
		AppScreens.idle();
		assertTrue(texts(activity).contains("just you"));
		assertFalse(texts(activity).contains("hi all"));
	}

	@Test
	public void messagesOfTheSameNumbersShareOneThread() throws Exception {
		String one = phone.sendSms("0550000001", "hi");
		String group = phone.sendGroupSms(new ArrayList<String>(Arrays.asList("0550000001", "0550000002")), "hi all");
		ServerLink link = new ServerLink(context);
		link.server.address = "0550000001";
		link.receiveSms("hi back");

		assertNotEquals(one, group);
		assertEquals(one, String.valueOf(phone.getThreadIdFor("0550000001")));
		Conversation single = phone.getConversation(one);
		assertEquals(1, single.recipients.size());
		assertEquals("hi back", single.snippet);
		assertFalse(single.read);
		assertEquals(0, single.type);
		Conversation both = phone.getConversation(group);
		assertEquals("0550000001, 0550000002", both.getRecipientNames());
		assertEquals(1, both.type);
		// the notification opens the sender's thread
		assertEquals(one, shadowOf(notifications().get(0).contentIntent).getSavedIntent().getStringExtra("conversationId"));
	}
}
