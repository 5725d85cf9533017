package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.AppState;
import com.be.djezzy.server.ServerLink;
import com.be.djezzy.server.TwitterModule;
import com.brilazo.androidorm.Where;
import com.syvetec.android.bebound.AppStart;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.TwitterAction;
import com.syvetec.android.library.bebound.database.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The Twitter jobs run from the main screen, the server stand-in answering the app's SMS: connect
 * (over Wi-Fi, through the sign-in page), timeline, a tweet and its retweet, posting, disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterJobsTest {

	private final ServerLink[] link = new ServerLink[1];
	private MainActivity activity;
	private Context context;
	private TwitterModule server;
	private String answered;

	@Before
	public void setUp() throws Exception {
		activity = AppScreens.main(link, 100);
		context = RuntimeEnvironment.getApplication();
		server = link[0].server.twitter;
	}

	/** Waits for the app's next request by SMS, checks it, and lets the server answer it. */
	private void answer(String expected) throws Exception {
		ServerLink.waitUntil(() -> link[0].lastSentSms() != null && !link[0].lastSentSms().equals(answered));
		answered = link[0].lastSentSms();
		assertEquals(expected, link[0].server.readSms(answered).content);
		link[0].answerLastSms();
		AppScreens.idle();
	}

	/** The account linked as the sign-in page leaves it ("r oa"). */
	private void link() throws Exception {
		TwitterManager.requestOAuth(context, "token35", "secret35");
		answer("r oa token35 secret35");
		ServerLink.waitUntil(() -> User.getConnectedUser(context).getUserTwitterStatus());
	}

	/** Twitter opened from the home grid, its timeline read ("r rd"). */
	private ListView openTimeline() throws Exception {
		activity.showBeAppDetail(ActionBarConfig.twitter());
		AppScreens.idle();
		answer("r rd");
		ListView list = (ListView) view(R.id.list_tweets);
		ServerLink.waitUntil(() -> list.getAdapter().getCount() == 1 + server.timeline().size());
		return list;
	}

	private View view(int id) {
		return activity.currentFragment.getView().findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		AppScreens.idle();
	}

	/** The texts of a list row (position 0 is the list's header). */
	private static List<String> row(ListView list, int position) {
		return AppStart.texts(list.getAdapter().getView(position, null, list));
	}

	private TwitterAction action(int type) {
		return DatabaseManager.getEntityManager(context).getRepository(TwitterAction.class).findOneBy(new Where("twitterActionType", (short) type), null);
	}

	// J32
	@Test
	public void connectsThroughTheSignInPage() throws Exception {
		AppState.wifi(context);
		link[0].startHttp();
		try {
			activity.showBeAppDetail(ActionBarConfig.twitter());
			AppScreens.idle();
			assertTrue(activity.currentFragment instanceof TwitterAddAccountFragment);
			click(R.id.bt_twitter_add_account);
			WebView page = (WebView) activity.findViewById(R.id.wv_oauth);
			assertEquals(TwitterManager.getOAuthUrl(context), shadowOf(page).getLastLoadedUrl());
			// the sign-in service sends the page on with the account's keys
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.redirect.example/?oauth_token=token32&oauth_token_secret=secret32");
			long end = System.currentTimeMillis() + 10000;
			while (!(activity.currentFragment instanceof TwitterListFragment) && System.currentTimeMillis() < end) {
				link[0].runHttpServices();
				AppScreens.idle();
				Thread.sleep(20);
			}
			assertTrue(activity.currentFragment instanceof TwitterListFragment);
			assertEquals("r oa token32 secret32", link[0].server.received().get(0).content);
			assertTrue(User.getConnectedUser(context).getUserTwitterStatus());
			assertEquals(0, action(1).getTwitterActionResult());
			assertTrue(server.screenName() != null);
		} finally {
			link[0].stopHttp();
		}
	}

	// J33
	@Test
	public void timelineShowsTheTweetsAndRefreshes() throws Exception {
		link();
		ListView list = openTimeline();
		List<TwitterModule.Tweet> timeline = server.timeline();
		for (int i = 0; i < timeline.size(); i++) {
			List<String> row = row(list, i + 1);
			assertEquals(timeline.get(i).sender, row.get(0));
			assertTrue(row.toString(), row.get(2).startsWith(timeline.get(i).feedText().substring(0, 20)));
		}

		link[0].server.answerContent("r t Posted from the web");
		click(R.id.bt_refresh);
		answer("r rd");
		ServerLink.waitUntil(() -> list.getAdapter().getCount() == 2 + timeline.size());
		assertTrue(row(list, 1).contains("Posted from the web"));
	}

	// J34
	@Test
	public void opensATweetAndRetweetsIt() throws Exception {
		link();
		ListView list = openTimeline();
		int position = 0;
		while (server.timeline().get(position).text.length() <= TwitterModule.FEED_TEXT) {
			position++;
		}
		TwitterModule.Tweet tweet = server.timeline().get(position);
		list.performItemClick(null, position + 1, 0);
		AppScreens.idle();
		assertTrue(activity.currentFragment instanceof TweetDetailFragment);
		// the timeline cuts long tweets: the screen asks for the whole text
		answer("r rd " + tweet.id);
		TextView content = (TextView) view(R.id.lbl_tweet_detail);
		ServerLink.waitUntil(() -> content.getText().toString().equals(tweet.text));

		click(R.id.bt_twitter_retweet);
		activity.findViewById(R.id.bt_twitter_disconnect_popup_retweet).performClick();
		AppScreens.idle();
		answer("r rt " + tweet.id);
		ServerLink.waitUntil(() -> context.getString(R.string.twitter_retweet_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("RT @" + tweet.sender + ": " + tweet.text, server.timeline().get(0).text);
		assertEquals(0, action(4).getTwitterActionResult());
	}

	// J35
	@Test
	public void postsATweetOfAtMost140Characters() throws Exception {
		link();
		openTimeline();
		click(R.id.topbar_twitter_list);
		assertTrue(activity.currentFragment instanceof TwitterComposeFragment);
		EditText input = (EditText) view(R.id.txt_tweet_compose);
		TextView left = (TextView) view(R.id.lbl_twitter_left_characters);

		// an empty tweet and one over 140 characters are refused, nothing is sent
		click(R.id.bt_twitter_send);
		assertEquals(context.getString(R.string.twitter_error_no_content), AppScreens.toast());
		StringBuilder text = new StringBuilder();
		while (text.length() < 141) {
			text.append("x");
		}
		input.setText(text);
		assertEquals("-1", left.getText().toString());
		ShadowToast.reset();
		click(R.id.bt_twitter_send);
		assertEquals(context.getString(R.string.twitter_error_no_content), AppScreens.toast());
		assertEquals(answered, link[0].lastSentSms());

		input.setText("Heading to the match tonight");
		assertEquals(String.valueOf(140 - 28), left.getText().toString());
		click(R.id.bt_twitter_send);
		answer("r t Heading to the match tonight");
		ServerLink.waitUntil(() -> context.getString(R.string.twitter_tweet_sent).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Heading to the match tonight", server.timeline().get(0).text);
		assertEquals(0, action(3).getTwitterActionResult());
	}

	// J35
	@Test
	public void repliesToATweetFromTheTimeline() throws Exception {
		link();
		ListView list = openTimeline();
		TwitterModule.Tweet tweet = server.timeline().stream().filter(t -> t.text.length() > TwitterModule.FEED_TEXT).findFirst().get();
		list.performItemClick(null, server.timeline().indexOf(tweet) + 1, 0);
		AppScreens.idle();
		answer("r rd " + tweet.id);
		TextView content = (TextView) view(R.id.lbl_tweet_detail);
		ServerLink.waitUntil(() -> content.getText().toString().equals(tweet.text));

		// the user taps reply and types after the prefilled handle
		click(R.id.bt_twitter_reply);
		assertTrue(activity.currentFragment instanceof TwitterComposeFragment);
		EditText input = (EditText) view(R.id.txt_tweet_compose);
		input.getText().insert(input.getSelectionStart(), "hello");
		click(R.id.bt_twitter_send);
		answer("r t @" + tweet.sender + " hello");
		assertEquals("@" + tweet.sender + " hello", server.timeline().get(0).text);
	}

	// J36
	@Test
	public void disconnectsAndTogglesTheHomeIcon() throws Exception {
		link();
		openTimeline();
		AppScreens.menu(activity, R.string.twitter_disconnect);
		activity.findViewById(R.id.bt_twitter_disconnect_popup_yes).performClick();
		AppScreens.idle();
		assertFalse(User.getConnectedUser(context).getUserTwitterStatus());
		assertEquals(0, TwitterManager.getTweets(context).size());
		answer("r del");
		ServerLink.waitUntil(() -> action(2) != null);
		assertEquals(0, action(2).getTwitterActionResult());
		assertNull(server.screenName());

		// the settings take the Twitter icon off the home screen
		activity.showBeAppDetail(ActionBarConfig.twitter());
		AppScreens.idle();
		assertTrue(activity.currentFragment instanceof TwitterAddAccountFragment);
		AppScreens.menu(activity, R.string.settings);
		assertTrue(activity.currentFragment instanceof SettingsTwitterFragment);
		CheckBox onHome = (CheckBox) view(R.id.cb_display_home_screen);
		assertTrue(onHome.isChecked());
		onHome.setChecked(false);
		activity.onBackPressed();
		AppScreens.idle();
		assertFalse(ActionBarConfig.twitter().isOnHomeScreen(context));
	}
}
