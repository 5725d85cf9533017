package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.ServerLink;
import com.be.djezzy.server.TwitterModule;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.Twitter;
import com.syvetec.android.library.bebound.database.TwitterAction;
import com.syvetec.android.library.bebound.database.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

/** A Twitter account linked, then its timeline read, by SMS from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwitterManagerTest {

	private Context context;
	private ServerLink link;
	private EntityManager em;

	@Before
	public void setUp() throws Exception {
		link = AppScreens.offlineUser(20);
		context = RuntimeEnvironment.getApplication();
		em = DatabaseManager.getEntityManager(context);
	}

	@Test
	public void linkedAccountsTimelineIsStored() throws Exception {
		TwitterManager.requestOAuth(context, "token42", "secret42");
		link.answerLastSms();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return User.getConnectedUser(context).getUserTwitterStatus();
			}
		});
		TwitterAction action = em.getRepository(TwitterAction.class).findOneBy(new Where("twitterActionType", (short) 1), null);
		assertEquals(0, action.getTwitterActionResult());

		TwitterManager.requestTwitterFeed(context);
		link.answerLastSms();
		final List<TwitterModule.Tweet> timeline = link.server.twitter.timeline();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return TwitterManager.getTweets(context).getArrayList().size() == timeline.size();
			}
		});

		boolean cut = false;
		for (TwitterModule.Tweet tweet : timeline) {
			Twitter stored = em.getRepository(Twitter.class).findOneBy(new Where("twitterServerId", (long) tweet.id), null);
			assertEquals(tweet.sender, stored.getTwitterSender());
			assertEquals(tweet.feedText(), stored.getTwitterContent());
			assertEquals(tweet.time * 1000, stored.getTwitterDate().getTime());
			cut |= !tweet.feedText().equals(tweet.text);
		}
		// a long tweet comes cut, as the timeline sends it
		assertTrue(cut);
	}
}
