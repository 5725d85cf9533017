package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.be.djezzy.R;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.ChatModule;
import com.be.djezzy.server.MessagingServer;
import com.be.djezzy.server.ServerLink;
import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.AppStart;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.BeChatMessage;
import com.syvetec.android.library.bebound.database.BeChatUser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * BeChat (J37-J42) run from the app as a user does, with the server stand-in's ChatModule
 * answering: profile, member and room lists, private and room messages, pushes, settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1500dp")
public class BeChatJobsTest {

	private final ServerLink[] link = new ServerLink[1];
	private MainActivity activity;

	/** The home grid of a connected user; the chat opened from it as the grid does, past the intro. */
	private Fragment openChat() throws Exception {
		activity = AppScreens.main(link, 20);
		return enterChat();
	}

	/** A member registered by the app's registration request (answered by the stand-in), then the chat opened. */
	private ChatTabsFragment openChatAsMember() throws Exception {
		activity = AppScreens.main(link, 20);
		ChatHandler.createMyProfileRequest(activity, false, (short) 31, (short) 27, "Samira", 5);
		link[0].answerLastSms();
		ServerLink.waitUntil(() -> ChatHandler.getRoomList(activity).size() == link[0].server.chat.rooms().size());
		return (ChatTabsFragment) enterChat();
	}

	private Fragment enterChat() {
		activity.showBeAppDetail(ActionBarConfig.beChat());
		// the splash goes after 2 s, the intro's pages stay
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(current() instanceof ChatIntroFragment);
		activity.findViewById(R.id.bt_finish_presentation).performClick();
		AppScreens.idle();
		return current();
	}

	private Fragment current() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static ChatPagerAdapter pages(ChatTabsFragment tabs) {
		return (ChatPagerAdapter) tabs.createPagerAdapter();
	}

	/** The server answers the app's last SMS; then the condition (on what the screen shows) is awaited. */
	private void answer(Callable<Boolean> shown) throws Exception {
		link[0].answerLastSms();
		ServerLink.waitUntil(shown);
		AppScreens.idle();
	}

	/** The Members tab, refreshed from the server ("cl"). */
	private RecyclerView members(ChatTabsFragment tabs) throws Exception {
		tabs.showTabPage(1);
		AppScreens.idle();
		tabs.getView().findViewById(R.id.bt_right_action).performClick();
		RecyclerView list = (RecyclerView) pages(tabs).firstUsersFragment.getView().findViewById(R.id.users_list);
		answer(() -> list.getChildCount() > 0);
		return list;
	}

	/** The list row showing the text (a member's alias or a room's name). */
	private static View row(RecyclerView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppStart.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not in the list");
	}

	private List<String> screenTexts() {
		return AppStart.texts(activity.getWindow().getDecorView());
	}

	/** A push of module 'c' from the server: "m", sender, "\n", text. */
	private void push(String sender, String text) {
		byte[] block = MessagingServer.pushBlock('c', 0, ("m" + sender + "\n" + text).getBytes());
		for (String sms : link[0].server.toSms(MessagingServer.reply(0xFF, 20, block))) {
			link[0].receiveSms(sms);
		}
	}

	@Test
	public void j37RegisterAProfile() throws Exception {
		assertTrue(openChat() instanceof BeChatRegistrationFragment);
		((EditText) activity.findViewById(R.id.txt_user_alias)).setText("Samira");
		((Spinner) activity.findViewById(R.id.chat_age_spinner)).setSelection(27 - 18);
		((Spinner) activity.findViewById(R.id.chat_spinner_user_gender)).setSelection(1);
		activity.findViewById(R.id.chat_text_wilaya).performClick();
		((ListView) activity.findViewById(R.id.wilaya_choice)).performItemClick(null, 30, 30);
		activity.findViewById(R.id.ok_button).performClick();
		activity.findViewById(R.id.chat_user_avatar).performClick();
		activity.findViewById(R.id.img_avatar5).performClick();
		activity.findViewById(R.id.btn_chat_next_step).performClick();
		answer(() -> current() instanceof ChatTabsFragment);

		ChatModule.Member me = link[0].server.chat.me();
		assertEquals("Samira", me.alias);
		assertEquals(31, me.wilaya);
		BeChatUser stored = ChatHandler.getMyUser(activity);
		assertEquals("Samira", stored.getBeChatUserName());
		assertEquals(27, (int) stored.getBeChatUserAge());
		assertEquals(31, (int) stored.getBeChatUserWilayaCode());
		assertFalse(stored.getBeChatUserIsMale());
		assertEquals(5, (int) stored.getBeChatUserAvatarId());
		// the Profile tab shows it, the alias as typed
		assertTrue(screenTexts().contains(activity.getResources().getStringArray(R.array.wilaya_array_chat)[30]));
		View profile = pages((ChatTabsFragment) current()).messagesFragment.getView();
		assertEquals("Samira", ((EditText) profile.findViewById(R.id.txt_user_alias)).getText().toString());
	}

	@Test
	public void j38TheMemberAndRoomListsShowTheServersOnes() throws Exception {
		ChatTabsFragment tabs = openChatAsMember();
		// no rooms stored yet: the Rooms tab's refresh ("crl") loads them
		DatabaseManager.getEntityManager(activity).execSQL("delete from BeChatRoom");
		pages(tabs).roomsFragment.refreshRooms();
		assertEquals(View.GONE, pages(tabs).roomsFragment.getView().findViewById(R.id.room_list).getVisibility());
		tabs.getView().findViewById(R.id.bt_right_action).performClick();
		RecyclerView rooms = (RecyclerView) pages(tabs).roomsFragment.getView().findViewById(R.id.room_list);
		answer(() -> rooms.getVisibility() == View.VISIBLE && rooms.getChildCount() > 0);
		assertEquals(link[0].server.chat.rooms().size(), rooms.getAdapter().getItemCount());
		for (ChatModule.Room room : link[0].server.chat.rooms()) {
			assertNotNull(row(rooms, room.name));
		}

		RecyclerView members = members(tabs);
		assertEquals(link[0].server.chat.members().size(), members.getAdapter().getItemCount());
		ChatModule.Member first = link[0].server.chat.members().get(0);
		String wilaya = activity.getResources().getStringArray(R.array.wilaya_array_chat)[first.wilaya - 1].substring(5);
		assertTrue(AppStart.texts(row(members, first.alias)).contains(wilaya + ", " + first.age + " years"));
	}

	@Test
	public void j39SendAPrivateMessageAndBlockAMember() throws Exception {
		ChatTabsFragment tabs = openChatAsMember();
		RecyclerView members = members(tabs);
		String to = link[0].server.chat.members().get(1).alias;
		row(members, to).findViewById(R.id.root_item).performClick();
		AppScreens.idle();
		ConversationFragment2 conversation = (ConversationFragment2) current();
		conversation.messageInput.setText("Salam");
		conversation.getView().findViewById(R.id.send_message_button).performClick();
		AppScreens.idle();
		answer(() -> ((BeChatMessage) ChatHandler.getUserMessages(activity, conversation.contact.getBeChatUserId()).get(0)).getBeChatMessageHasBeenSent());
		assertEquals("cm" + to + "\nSalam", new String(lastRequestContent()));
		assertTrue(screenTexts().contains("Salam"));

		activity.onBackPressed();
		AppScreens.idle();
		tabs = (ChatTabsFragment) current();
		RecyclerView list = (RecyclerView) pages(tabs).firstUsersFragment.getView().findViewById(R.id.users_list);
		final String blocked = link[0].server.chat.members().get(2).alias;
		row(list, blocked).findViewById(R.id.root_item).performLongClick();
		((ListView) activity.findViewById(R.id.options_list)).performItemClick(null, 0, 0);
		answer(() -> ChatHandler.getUserById(activity, userId(blocked)).getBeChatUserIsBlocked());
		assertEquals("cb" + blocked, new String(lastRequestContent()));
	}

	@Test
	public void j40JoinARoomSendToItAndLeaveIt() throws Exception {
		ChatTabsFragment tabs = openChatAsMember();
		RecyclerView rooms = (RecyclerView) pages(tabs).roomsFragment.getView().findViewById(R.id.room_list);
		row(rooms, "General").findViewById(R.id.room_action).performClick();
		answer(() -> current() instanceof ChatRoomFragment);
		ChatRoomFragment room = (ChatRoomFragment) current();
		assertTrue(ChatHandler.isRoomConnected(activity, room.mChatRoom.getBeChatRoomId()));
		int inRoom = link[0].server.chat.roomMembers("general").size();
		assertEquals(inRoom, ChatHandler.countRoomUsers(activity, room.mChatRoom.getBeChatRoomId()));
		assertTrue(screenTexts().contains("General (" + inRoom + " members)"));

		room.mMessageInput.setText("Hello room");
		room.getView().findViewById(R.id.send_message_button).performClick();
		AppScreens.idle();
		answer(() -> ((BeChatMessage) ChatHandler.getRoomMessages(activity, room.mChatRoom.getBeChatRoomId()).get(0)).getBeChatMessageHasBeenSent());
		assertEquals("cmgeneral@rooms\nHello room", new String(lastRequestContent()));
		assertTrue(screenTexts().contains("Hello room"));

		room.getView().findViewById(R.id.bt_disconnect).performClick();
		answer(() -> current() instanceof ChatTabsFragment);
		assertFalse(ChatHandler.isRoomConnected(activity, room.mChatRoom.getBeChatRoomId()));
		assertTrue(ChatHandler.getRoomMessages(activity, room.mChatRoom.getBeChatRoomId()).isEmpty());
		assertEquals(0, ChatHandler.countRoomUsers(activity, room.mChatRoom.getBeChatRoomId()));
	}

	@Test
	public void j41APushedMessageIsStoredAndNotified() throws Exception {
		openChatAsMember();
		// the user leaves the app
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
		String from = link[0].server.chat.members().get(2).alias;
		push(from, "How are you?");
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		ServerLink.waitUntil(() -> shadowOf(notifications).size() == 1);

		BeChatUser sender = ChatHandler.getUserById(activity, userId(from));
		assertTrue(sender.getBeChatUserHasUnreadMessages());
		BeChatMessage message = ChatHandler.getLastUserMessage(activity, sender.getBeChatUserId());
		assertEquals("How are you?", message.getBeChatMessageContent());
		assertFalse(message.isBeChatMessageIsFromMe());
		assertEquals(1, ChatHandler.countPendingNotifications(activity));
		android.app.Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("New message from " + from, shadowOf(shown).getContentText().toString());
		// another member's message gets a notification of its own
		push(link[0].server.chat.members().get(3).alias, "Hello");
		ServerLink.waitUntil(() -> shadowOf(notifications).size() == 2);
	}

	@Test
	public void j42TheChatSettingsTakeItOffTheHomeScreen() throws Exception {
		openChatAsMember();
		ListView menu = (ListView) activity.findViewById(R.id.wp_menu_list);
		List<?> entries = AbstractMainActivity.getNotificationItems(activity);
		int settings = 0;
		while (((MenuEntry) entries.get(settings)).id != 1) {
			settings++;
		}
		menu.performItemClick(null, settings, settings);
		AppScreens.idle();
		assertTrue(current() instanceof ChatSettingsFragment);
		CheckBox onHome = (CheckBox) activity.findViewById(R.id.cb_display_home_screen);
		assertTrue(onHome.isChecked());
		onHome.performClick();
		activity.onBackPressed();
		AppScreens.idle();
		assertFalse(ActionBarConfig.chat().isOnHomeScreen(activity));
		assertFalse(ActionBarConfig.homeScreenApps(activity).contains(ActionBarConfig.chat()));
	}

	@Test
	public void theProfileNeedsAnAvatarAndAFreeAlphanumericAlias() throws Exception {
		openChat();
		EditText alias = (EditText) activity.findViewById(R.id.txt_user_alias);
		View next = activity.findViewById(R.id.btn_chat_next_step);
		String sent = link[0].lastSentSms();
		alias.setText("Sa-mi ra!");
		assertEquals("Samira", alias.getText().toString());
		next.performClick();
		assertEquals(activity.getString(R.string.chat_avatar_message_error), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.chat_user_avatar).performClick();
		activity.findViewById(R.id.img_avatar2).performClick();
		alias.setText("");
		next.performClick();
		assertEquals(activity.getString(R.string.chat_pseudo_message_error), ShadowToast.getTextOfLatestToast());
		assertEquals(sent, link[0].lastSentSms());

		alias.setText("Abcdefghijklmnop");
		assertEquals("Abcdefghijkl", alias.getText().toString());
		// a member's alias: the server refuses it
		alias.setText(link[0].server.chat.members().get(0).alias);
		next.performClick();
		answer(() -> ShadowToast.shownToastCount() > 2);
		assertEquals(activity.getString(R.string.chat_username_exist_error), ShadowToast.getTextOfLatestToast());
		assertNull(ChatHandler.getMyUser(activity));
		assertTrue(current() instanceof BeChatRegistrationFragment);
	}

	@Test
	public void aPushMarksItsSenderUnreadUnlessTheirConversationIsOpen() throws Exception {
		ChatTabsFragment tabs = openChatAsMember();
		RecyclerView members = members(tabs);
		String open = link[0].server.chat.members().get(0).alias;
		String other = link[0].server.chat.members().get(3).alias;
		row(members, open).findViewById(R.id.root_item).performClick();
		AppScreens.idle();
		push(other, "Are you there?");
		ServerLink.waitUntil(() -> ChatHandler.getUserById(activity, userId(other)).getBeChatUserHasUnreadMessages());
		push(open, "Hi");
		ServerLink.waitUntil(() -> screenTexts().contains("Hi"));
		assertFalse(ChatHandler.getUserById(activity, userId(open)).getBeChatUserHasUnreadMessages());
		assertEquals(1, ChatHandler.countPendingNotifications(activity));

		activity.onBackPressed();
		AppScreens.idle();
		assertTrue(screenTexts().contains("Discussions (1)"));
		tabs.showTabPage(2);
		AppScreens.idle();
		RecyclerView discussions = (RecyclerView) pages(tabs).secondUsersFragment.getView().findViewById(R.id.users_list);
		row(discussions, other).findViewById(R.id.root_item).performClick();
		AppScreens.idle();
		assertTrue(screenTexts().contains("Are you there?"));
		assertFalse(ChatHandler.getUserById(activity, userId(other)).getBeChatUserHasUnreadMessages());
		assertEquals(0, ChatHandler.countPendingNotifications(activity));
		activity.onBackPressed();
		AppScreens.idle();
		assertFalse(screenTexts().contains("Discussions (1)"));
	}

	@Test
	public void aBlockedMemberCannotBeOpenedUntilUnblocked() throws Exception {
		ChatTabsFragment tabs = openChatAsMember();
		RecyclerView members = members(tabs);
		String alias = link[0].server.chat.members().get(0).alias;
		ChatHandler.createBlockRequest(activity, userId(alias));
		answer(() -> ChatHandler.getUserById(activity, userId(alias)).getBeChatUserIsBlocked());
		pages(tabs).firstUsersFragment.reloadUsers();
		AppScreens.idle();

		row(members, alias).findViewById(R.id.root_item).performClick();
		AppScreens.idle();
		assertTrue(current() instanceof ChatTabsFragment);
		row(members, alias).findViewById(R.id.root_item).performLongClick();
		ListView options = (ListView) activity.findViewById(R.id.options_list);
		assertEquals(activity.getString(R.string.user_menu_options_action_unblock), options.getAdapter().getItem(0));
		options.performItemClick(null, 0, 0);
		answer(() -> !ChatHandler.getUserById(activity, userId(alias)).getBeChatUserIsBlocked());
		assertEquals("cu" + alias, new String(lastRequestContent()));
		row(members, alias).findViewById(R.id.root_item).performClick();
		AppScreens.idle();
		assertTrue(current() instanceof ConversationFragment2);
	}

	private long userId(String alias) {
		for (Object user : ChatHandler.getUserList(activity)) {
			if (((BeChatUser) user).getBeChatUserName().equals(alias)) {
				return ((BeChatUser) user).getBeChatUserId();
			}
		}
		throw new AssertionError(alias + " not stored");
	}

	private byte[] lastRequestContent() {
		List<MessagingServer.Incoming> received = link[0].server.received();
		return received.get(received.size() - 1).contentBytes;
	}
}
