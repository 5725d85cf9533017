package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppState;
import com.be.djezzy.server.FacebookServerModule;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.FacebookLike;
import com.syvetec.android.library.bebound.database.FacebookMedia;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.FacebookPostMedia;
import com.syvetec.android.library.bebound.database.FacebookPostTag;
import com.syvetec.android.library.bebound.database.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** Facebook connected over Wi-Fi ("f o<token>"), then the feed read ("f rd") from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacebookRequestHandlerTest {

	private Context context;
	private ServerLink link;
	private EntityManager em;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		context = RuntimeEnvironment.getApplication();
		link = new ServerLink(context);
		em = DatabaseManager.getEntityManager(context);
		AppState.djezzySim(context);
		AppState.connectedUser(context, link.server, 20);
		AppState.wifi(context);
		link.startHttp();
	}

	@After
	public void tearDown() {
		link.stopHttp();
	}

	private FacebookPost post(long serverId) {
		return em.getRepository(FacebookPost.class).findOneBy(new Where("facebookPostServerId", serverId), null);
	}

	private FacebookPeople person(long id) {
		return em.getRepository(FacebookPeople.class).findOneById(id);
	}

	@Test
	public void connectedAccountsFeedIsStored() throws Exception {
		FacebookRequestHandler.sendStatusUpdate(context, "EAAtoken77");
		link.runHttpServices();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return User.getConnectedUser(context).getUserFacebookStatus();
			}
		});
		FacebookServerModule server = link.server.facebook;
		assertEquals(server.me().name, FacebookPeople.getMe(context).getFacebookPeopleName());

		FacebookRequestHandler.fetchNewsFeedPage(context, true);
		link.runHttpServices();
		final int last = server.posts().size();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the feed is newest first: the oldest post is stored last
				return post(1) != null;
			}
		});

		for (FacebookServerModule.Post expected : server.posts()) {
			FacebookPost stored = post(expected.id);
			assertEquals(expected.message == null ? "" : expected.shownMessage(), stored.getFacebookPostContent());
			assertEquals(expected.from.name, person(stored.getFacebookPostPeopleId()).getFacebookPeopleName());
			assertEquals(expected.time * 1000, stored.getFacebookPostDate().getTime());
			assertEquals(expected.likers.size(), stored.getFacebookPostNumberOfLikes());
			assertEquals(expected.comments.size(), stored.getFacebookPostNumberOfComments());
			assertEquals(expected.shares, (int) stored.getFacebookPostNumberOfShares());
			if (expected.to != null) {
				assertEquals(FacebookPeople.ID_ME, (long) stored.getFacebookPostTargetId());
			}
			if (expected.linkName != null) {
				assertEquals(expected.linkName, stored.getFacebookPostLinkName());
			}
			if (expected.photoId != 0) {
				FacebookPostMedia postMedia = em.getRepository(FacebookPostMedia.class).findOneBy(new Where("facebookPostMediaPostId", stored.getFacebookPostId()), null);
				FacebookMedia media = em.getRepository(FacebookMedia.class).findOneById(postMedia.getFacebookPostMediaMediaId());
				assertEquals(expected.photoId, (long) media.getFacebookMediaFacebookId());
			}
			if (expected.likers.contains(server.me())) {
				assertNotNull(em.getRepository(FacebookLike.class).findOneBy(new Where("AND", new Where("facebookLikePostId", stored.getFacebookPostId()),
						new Where("facebookLikePeopleId", FacebookPeople.ID_ME)), null));
			}
			if (expected.tag != null) {
				FacebookPostTag tag = em.getRepository(FacebookPostTag.class).findOneBy(new Where("facebookTagPostId", stored.getFacebookPostId()), null);
				assertEquals(expected.tag.name, person(tag.getFacebookTagPeopleId()).getFacebookPeopleName());
				assertEquals(expected.tagOffset, (int) tag.getFacebookTagStringOffset());
			}
		}
		assertTrue(last >= 5);
	}
}
