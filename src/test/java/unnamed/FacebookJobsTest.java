package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.AppState;
import com.be.djezzy.server.Answer;
import com.be.djezzy.server.FacebookServerModule;
import com.be.djezzy.server.MessagingServer;
import com.be.djezzy.server.Module;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.Where;
import com.syvetec.android.bebound.AppStart;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.FacebookTaskService;
import com.syvetec.android.library.bebound.database.FacebookChatMessage;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.FacebookTask;
import com.syvetec.android.library.bebound.database.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Be-Friends (Facebook) jobs run from the main screen over Wi-Fi, the server stand-in
 * answering on its HTTP side: connect, feed, likes and comments, posts with a photo, the task
 * queue, chat, log out; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookJobsTest {

	private static final String TOKEN = "EAAtoken25";

	private final ServerLink[] link = new ServerLink[1];
	private MainActivity activity;
	private Context context;
	private FacebookServerModule server;

	@Before
	public void setUp() throws Exception {
		activity = AppScreens.main(link, 100);
		context = RuntimeEnvironment.getApplication();
		server = link[0].server.facebook;
		AppState.wifi(context);
		link[0].startHttp();
	}

	@After
	public void tearDown() {
		link[0].stopHttp();
		// the task pages' 1 s refresh timer stops only when the screen is paused
		new Instrumentation().callActivityOnPause(activity);
	}

	/** Runs the HTTP calls the app makes and its main thread until the condition holds (20 s at most). */
	private void serve(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 20 s");
			}
			link[0].runHttpServices();
			AppScreens.idle();
			Thread.sleep(20);
		}
	}

	/** The account linked as the connect screen does it ("f o"), and the feed read ("f rd"). */
	private void connect() throws Exception {
		FacebookRequestHandler.sendStatusUpdate(context, TOKEN);
		serve(() -> User.getConnectedUser(context).getUserFacebookStatus());
		FacebookRequestHandler.fetchNewsFeedPage(context, true);
		serve(() -> FacebookPost.getPostsForTimeline(context).size() == server.posts().size());
	}

	/** Be-Friends opened from the home grid. */
	private void open() {
		activity.showBeAppDetail(ActionBarConfig.facebook());
		AppScreens.idle();
	}

	private View view(int id) {
		return activity.currentFragment.getView().findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		AppScreens.idle();
	}

	/** The texts of a list row as the list shows it (position 0 is a header when the list has one). */
	private static List<String> row(ListView list, int position) {
		return AppStart.texts(list.getAdapter().getView(position, null, list));
	}

	/** Whether a list row shows the text (false while the list reloads its rows on another thread). */
	private static boolean shows(ListView list, int position, String text) {
		try {
			return row(list, position).contains(text);
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
	}

	private List<String> screen() {
		View screen = activity.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		return AppStart.texts(activity.currentFragment.getView());
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The compose screen, with its text and a photo picked from the gallery (a JPEG file). */
	private void writePost(String text) throws Exception {
		click(R.id.bt_facebook_compose);
		File jpg = new File(context.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(jpg);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		click(R.id.bt_facebook_add_media);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		AppScreens.idle();
		activity.findViewById(R.id.bt_facebook_done).performClick();
		AppScreens.idle();
		((EditText) view(R.id.edit_facebook_post)).setText(text);
		click(R.id.bt_facebook_publish);
	}

	/** The network changes as the system reports it (the connectivity broadcast). */
	private void network(boolean wifi) {
		NetworkInfo info;
		if (wifi) {
			AppState.wifi(context);
			info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		} else {
			AppState.offline(context);
			info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
		}
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		AppScreens.idle();
	}

	/** Runs the Facebook task service the app started, as the system would. */
	private void runTaskService() {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (FacebookTaskService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(FacebookTaskService.class, started).create().startCommand(0, 1);
				return;
			}
		}
		throw new AssertionError("the task service was not started");
	}

	private MessagingServer.Incoming lastRequest() {
		List<MessagingServer.Incoming> received = link[0].server.received();
		return received.get(received.size() - 1);
	}

	private FacebookPost stored(int serverId) {
		return DatabaseManager.getEntityManager(context).getRepository(FacebookPost.class).findOneBy(new Where("facebookPostServerId", (long) serverId), null);
	}

	// J25
	@Test
	public void connectsThroughTheSignInPage() throws Exception {
		open();
		click(R.id.bt_facebook_connect);
		WebView page = (WebView) activity.findViewById(R.id.wv_oauth);
		assertEquals(FacebookRequestHandler.buildOAuthUrl(context), shadowOf(page).getLastLoadedUrl());
		// the sign-in service sends the page on to the redirect address, with the token
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.redirect.example/en/#access_token=" + TOKEN + "&expires_in=5183999");
		serve(() -> activity.currentFragment instanceof FacebookHomeFragment && FacebookPost.getPostsForTimeline(context).size() == server.posts().size());

		assertEquals("f o" + TOKEN, link[0].server.received().get(0).content);
		assertTrue(User.getConnectedUser(context).getUserFacebookStatus());
		AppScreens.idle();
		assertTrue(screen().contains(server.me().name));
	}

	// J26
	@Test
	public void feedShowsThePostsAndRefreshes() throws Exception {
		connect();
		open();
		ListView feed = (ListView) view(R.id.list_facebook_feed);
		List<FacebookServerModule.Post> posts = server.posts();
		assertEquals(posts.size() + 1, feed.getAdapter().getCount());
		// newest first, under the account's header
		for (int i = 0; i < posts.size(); i++) {
			FacebookServerModule.Post post = posts.get(posts.size() - 1 - i);
			View item = feed.getAdapter().getView(i + 1, null, feed);
			List<String> row = AppStart.texts(item);
			// the first post of a day other than the host's today comes under that day's header
			row.remove(((TextView) item.findViewById(R.id.lbl_facebook_smartdate)).getText().toString());
			assertTrue(row.toString(), row.get(1).startsWith(post.from.name));
			assertTrue(row.toString(), post.message == null || row.contains(post.shownMessage()));
		}

		// a friend likes the newest post: the refresh arrow brings the new count
		posts.get(posts.size() - 1).likers.add(server.friends().get(5));
		click(R.id.bt_facebook_refresh);
		serve(() -> shows(feed, 1, context.getString(R.string.fb_like_home, 1)));
		assertEquals("f rd", lastRequest().content);
	}

	// J27
	@Test
	public void likesAndCommentsAPost() throws Exception {
		connect();
		open();
		ListView feed = (ListView) view(R.id.list_facebook_feed);
		FacebookServerModule.Post newest = server.posts().get(server.posts().size() - 1);
		feed.getAdapter().getView(1, null, feed).findViewById(R.id.bt_facebook_like_action).performClick();
		serve(() -> shows(feed, 1, context.getString(R.string.fb_action_unlike)));
		assertTrue(newest.likers.contains(server.me()));
		assertTrue(row(feed, 1).contains(context.getString(R.string.fb_like_home, 1)));

		// the oldest post's likers ("fi"), then its comments ("fc"), then a comment of the account ("fm")
		FacebookServerModule.Post oldest = server.posts().get(0);
		int last = feed.getAdapter().getCount() - 1;
		feed.getAdapter().getView(last, null, feed).findViewById(R.id.lbl_facebook_like_show).performClick();
		AppScreens.idle();
		ListView detail = (ListView) view(R.id.list_facebook_post);
		serve(() -> detail.getAdapter().getCount() == 1 + oldest.likers.size());
		for (FacebookServerModule.Person liker : oldest.likers) {
			assertTrue(row(detail, 1).contains(liker.name) || row(detail, 2).contains(liker.name));
		}
		// the post above the list: its comments count
		detail.getAdapter().getView(0, null, detail).findViewById(R.id.lbl_facebook_comment_show).performClick();
		serve(() -> detail.getAdapter().getCount() == 1 + oldest.comments.size());
		assertTrue(row(detail, 1).contains(oldest.comments.get(0).text));
		((EditText) view(R.id.edit_facebook_comment)).setText("See you at the beach");
		click(R.id.bt_facebook_comment_send);
		serve(() -> shows(detail, 3, "See you at the beach") && shows(detail, 0, context.getString(R.string.fb_comment, 3)));
		assertEquals("See you at the beach", oldest.comments.get(2).text);
	}

	// J28
	@Test
	public void publishesAPostWithAPhoto() throws Exception {
		connect();
		open();
		writePost("Sunset at the port");
		serve(() -> context.getString(R.string.fb_send_post_worked).equals(toast()));

		MessagingServer.Incoming request = lastRequest();
		assertEquals("f a Sunset at the port", request.content);
		FacebookServerModule.Post published = server.posts().get(server.posts().size() - 1);
		assertEquals("Sunset at the port", published.message);
		FacebookPost post = FacebookPost.getPostById(context, stored(published.id).getFacebookPostId());
		assertEquals(0, (int) post.getFacebookPostStatus());
		// the photo went along as the multipart upload
		File photo = post.getPostWithContent().getFirstMedia().getFile(context);
		byte[] bytes = new byte[(int) photo.length()];
		FileInputStream in = new FileInputStream(photo);
		in.read(bytes);
		in.close();
		assertTrue(bytes.length > 0);
		assertArrayEquals(bytes, request.file);
		assertTrue(activity.currentFragment instanceof FacebookHomeFragment);
	}

	// J28 (no connection: sent later) and J29
	@Test
	public void queuesAPostForWifiAndListsTheTask() throws Exception {
		connect();
		open();
		network(false);
		writePost("Later, with a photo");
		ServerLink.waitUntil(() -> activity.findViewById(R.id.schedule_ok_wifi) != null);
		activity.findViewById(R.id.schedule_ok_wifi).performClick();
		AppScreens.idle();
		assertEquals(context.getString(R.string.fb_task_added_post_send), toast());

		AppScreens.menu(activity, R.string.fb_task_queue);
		assertTrue(activity.currentFragment instanceof TasksPagerFragment);
		ListView pending = (ListView) view(R.id.list_facebook_task_pending);
		assertEquals(1, pending.getAdapter().getCount());
		assertTrue(row(pending, 0).contains(context.getString(R.string.fb_task_send_pending)));

		// Wi-Fi comes back: the task service sends the post
		network(true);
		runTaskService();
		serve(() -> "Later, with a photo".equals(server.posts().get(server.posts().size() - 1).message));
		((com.syvetec.android.ui.EnhancedViewPager) view(R.id.pager_facebook)).setCurrentItem(1);
		ListView completed = (ListView) view(R.id.list_facebook_task_completed);
		// the screen reloads its page every second
		serve(() -> completed.getAdapter().getCount() == 1);
		assertTrue(row(completed, 0).contains(context.getString(R.string.fb_task_send_done)));
		assertTrue(lastRequest().file.length > 0);
	}

	// J30
	@Test
	public void chatsWithAFriend() throws Exception {
		connect();
		// the friends list ("f f"), as the friends page's refresh asks for it
		FacebookRequestHandler.fetchFriendsList(context);
		serve(() -> FacebookPeople.getFriends(context).size() == server.friends().size());

		// out of the app, a friend writes: the server pushes the message, a notification shows it
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(activity);
		FacebookServerModule.Person friend = server.friends().get(2);
		for (String sms : link[0].server.toSms(server.chatPush(friend, "Are you coming tonight?", link[0].server.balance))) {
			link[0].receiveSms(sms);
		}
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ServerLink.waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
		android.app.Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(friend.name, notification.extras.getString(android.app.Notification.EXTRA_TITLE));

		// the notification opens the chat; the refresh arrow reads the conversation ("f l")
		instrumentation.callActivityOnNewIntent(activity, shadowOf(notification.contentIntent).getSavedIntent());
		instrumentation.callActivityOnResume(activity);
		AppScreens.idle();
		assertTrue(activity.currentFragment instanceof FacebookChatFragment);
		assertTrue(screen().contains("Are you coming tonight?"));
		click(R.id.bt_facebook_refresh);
		ListView messages = (ListView) view(R.id.list_facebook_messages);
		serve(() -> messages.getAdapter().getCount() == server.conversationWith(friend).size());

		((EditText) view(R.id.edit_facebook_message)).setText("Yes, see you there");
		click(R.id.bt_facebook_send);
		serve(() -> server.conversationWith(friend).contains("> Yes, see you there"));
		serve(() -> DatabaseManager.getEntityManager(context).getRepository(FacebookChatMessage.class)
				.findOneBy(new Where("facebookChatMessageStatus", (short) 7), null) != null);
		assertTrue(row(messages, messages.getAdapter().getCount() - 1).contains("Yes, see you there"));
	}

	// J31
	@Test
	public void logsOutFromTheSettings() throws Exception {
		connect();
		open();
		AppScreens.menu(activity, R.string.settings);
		assertTrue(activity.currentFragment instanceof FriendsSettingsFragment);
		click(R.id.bt_settings_facebook_logout);

		assertEquals(context.getString(R.string.fb_logged_out_toast), toast());
		assertFalse(User.getConnectedUser(context).getUserFacebookStatus());
		assertEquals(0, FacebookPost.getPostsForTimeline(context).size());
		assertNull(FacebookPeople.getMe(context));
		assertTrue(activity.currentFragment instanceof OnboardingFragment);
	}

	/**
	 * Debug builds check each reply before use (a binary encoder reads it, a validator checks the
	 * values): the stand-in's replies pass and are stored as in release; a cut reply, or one with
	 * a comment dated tomorrow, is refused and nothing of it stored.
	 */
	@Test
	public void debugBuildValidatesRepliesBeforeUse() throws Exception {
		final int[] replies = { 0 };
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				replies[0]++;
			}
		}, new IntentFilter("bebound.responseReceived"));
		DatabaseManager.setEnvironment("debug");
		try {
			connect();
			assertEquals(server.me().name, FacebookPeople.getMe(context).getFacebookPeopleName());
			FacebookServerModule.Post oldest = server.posts().get(0);
			FacebookPost post = stored(oldest.id);
			FacebookRequestHandler.fetchCommentsRequest(context, post, true);
			serve(() -> FacebookPost.getPostById(context, post.getFacebookPostId()).getComments().size() == oldest.comments.size());
			FacebookRequestHandler.fetchLikesRequest(context, post, true);
			serve(() -> FacebookPost.getPostById(context, post.getFacebookPostId()).getLikesList().size() == oldest.likers.size());
			FacebookRequestHandler.fetchFriendsList(context);
			serve(() -> FacebookPeople.getFriends(context).size() == server.friends().size());
			FacebookRequestHandler.sendPostLikeToggle(context, post, true);
			serve(() -> stored(oldest.id).getFacebookPostNumberOfLikes() == oldest.likers.size() && !stored(oldest.id).getFacebookPostBeingLiked());

			FacebookPost newest = stored(server.posts().get(server.posts().size() - 1).id);
			int likes = newest.getFacebookPostNumberOfLikes();
			link[0].server.register("fk", reply(new byte[] { 9 }));
			ByteArrayOutputStream comment = new ByteArrayOutputStream();
			for (long number : new long[] { 0, 1, 2 }) {
				comment.write(ByteUtils2.encodeNumber(number));
			}
			comment.write("Lina Saidi\u0003".getBytes("UTF-8"));
			comment.write(ByteUtils2.encodeNumber(System.currentTimeMillis() / 1000 + 86400));
			comment.write(ByteUtils2.encodeNumber(0));
			comment.write("Tomorrow's news\u0003".getBytes("UTF-8"));
			link[0].server.register("fc", reply(comment.toByteArray()));
			int before = replies[0];
			FacebookRequestHandler.sendPostLikeToggle(context, newest, true);
			serve(() -> replies[0] == before + 1);
			FacebookRequestHandler.fetchCommentsRequest(context, newest, true);
			serve(() -> replies[0] == before + 2);
			assertEquals(likes, stored(newest.getFacebookPostServerId().intValue()).getFacebookPostNumberOfLikes());
			assertEquals(0, FacebookPost.getPostById(context, newest.getFacebookPostId()).getComments().size());
		} finally {
			DatabaseManager.setEnvironment("release");
		}
	}

	/** A stand-in module answering every request with the given content. */
	private static Module reply(final byte[] content) {
		return new Module() {
			@Override
			public Answer answer(String requestContent) {
				return Answer.ok(content);
			}
		};
	}

	/** A queued send that fails (server down) is marked failed; its retry puts it back in the queue and it goes. */
	@Test
	public void taskRunnerRetriesAFailedSend() throws Exception {
		connect();
		open();
		network(false);
		writePost("Second try");
		ServerLink.waitUntil(() -> activity.findViewById(R.id.schedule_ok_wifi) != null);
		activity.findViewById(R.id.schedule_ok_wifi).performClick();
		AppScreens.idle();
		AppScreens.menu(activity, R.string.fb_task_queue);
		ListView pending = (ListView) view(R.id.list_facebook_task_pending);

		link[0].server.stopHttp();
		network(true);
		runTaskService();
		FacebookTask task = DatabaseManager.getEntityManager(context).getRepository(FacebookTask.class).findAll(null).get(0);
		serve(() -> DatabaseManager.getEntityManager(context).getRepository(FacebookTask.class).findOneById(task.getFacebookTaskId()).hasFailed());
		FacebookTask failed = DatabaseManager.getEntityManager(context).getRepository(FacebookTask.class).findOneById(task.getFacebookTaskId());
		assertTrue(failed.isLastTryTooRecentToRetry());
		assertEquals(0, (int) failed.getFacebookTaskQueuePosition());
		serve(() -> shows(pending, 0, context.getString(R.string.fb_task_send_failed)));

		// retry: back in the queue, sent once the server answers again
		link[0].startHttp();
		pending.getAdapter().getView(0, null, pending).findViewById(R.id.bt_facebook_retry).performClick();
		AppScreens.idle();
		FacebookTask queued = DatabaseManager.getEntityManager(context).getRepository(FacebookTask.class).findOneById(task.getFacebookTaskId());
		assertTrue(queued.isQueuing());
		assertEquals(1, (int) queued.getFacebookTaskQueuePosition());
		runTaskService();
		serve(() -> DatabaseManager.getEntityManager(context).getRepository(FacebookTask.class).findOneById(task.getFacebookTaskId()).isDone());
		assertEquals("Second try", server.posts().get(server.posts().size() - 1).message);
	}
}
