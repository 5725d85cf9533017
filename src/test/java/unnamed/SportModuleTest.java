package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.FootballModule;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.SportIndex;
import com.syvetec.android.library.bebound.database.SportMatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The fixture results asked by SMS ("bf" and the last index) and stored on the SportMatch rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportModuleTest {

	private Context context;
	private ServerLink link;
	private EntityManager em;

	@Before
	public void setUp() throws Exception {
		link = AppScreens.offlineUser(20);
		context = RuntimeEnvironment.getApplication();
		em = DatabaseManager.getEntityManager(context);
	}

	private SportMatch match(long id) {
		return em.getRepository(SportMatch.class).findOneBy(new Where("matchId", id), null);
	}

	@Test
	public void calendarResultsAreStored() throws Exception {
		SportModule.requestCalendarIndex(context);
		link.answerLastSms();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Long status = match(FootballModule.INDEX).getMatchStatusId();
				return status != null && status == 3;
			}
		});

		ArrayList<?> indexes = em.getRepository(SportIndex.class).findAll().getArrayList();
		assertEquals(1, indexes.size());
		assertEquals(FootballModule.INDEX, ((SportIndex) indexes.get(0)).getLastIndexFixture());
		for (int id = 1; id <= FootballModule.INDEX; id++) {
			FootballModule.Match expected = link.server.football.match(id);
			SportMatch stored = match(id);
			assertEquals(expected.home, (long) stored.getTeamLocalId());
			assertEquals(expected.visitor, (long) stored.getTeamVisitorId());
			assertEquals(expected.homeScore, (int) stored.getScoreLocal());
			assertEquals(expected.visitorScore, (int) stored.getScoreVisitor());
			assertEquals(expected.winner(), (int) stored.getWinner());
			assertEquals(3L, (long) stored.getMatchStatusId());
		}
	}
}
