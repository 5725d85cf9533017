package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.Answer;
import com.be.djezzy.server.AppState;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** The account requests beyond login: email and password change ("pc"), registration of a new user ("pw"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRequestsTest {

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
	}

	@After
	public void tearDown() {
		link.stopHttp();
	}

	private ReceivedData receivedFor(Request request) {
		return em.getRepository(ReceivedData.class).findOneBy(new Where("receivedDataRequestId", request.getRequestId()), null);
	}

	@Test
	public void emailAndPasswordChangeIsAccepted() throws Exception {
		AppState.connectedUser(context, link.server, 20);
		AppState.offline(context);
		final Request request = ServerResponseHandler.sendPcCommand(context, "new@example.org", "s3cret");
		link.answerLastSms();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return receivedFor(request) != null;
			}
		});

		assertEquals(0, receivedFor(request).getReceivedDataStatus());
		assertEquals("new@example.org", link.server.received().get(0).content.split("\n")[0].substring(3));
	}

	@Test
	public void registrationCreatesTheUserAndItsMailbox() throws Exception {
		AppState.wifi(context);
		link.startHttp();
		assertNull(User.getConnectedUser(context));
		RegistrationRequestBuilder.buildRegistrationRequest(context, "Ann", "213660000123", "ann@example.org", "1", "key");
		link.runHttpServices();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return User.getConnectedUser(context) != null && Mailbox.findMailboxWithMailboxServerId(context, (short) 1) != null;
			}
		});

		User user = User.getConnectedUser(context);
		assertEquals("213660000123", user.getUserPhoneNumber());
		assertEquals(link.server.accountExtras.registeredToken, user.getUserToken());
		assertEquals(link.server.accountExtras.registeredServerId, (long) user.getUserServerId());
		assertEquals("ann@example.org", Mailbox.findMailboxWithMailboxServerId(context, (short) 1).getMailboxName());
	}

	@Test
	public void registrationReplyWithoutTheOptionalServerIdStillCreatesTheUser() throws Exception {
		AppState.wifi(context);
		link.startHttp();
		// the reply ends after its optional "0 0" line
		link.server.register("pw", content -> Answer.ok("e*1*ann@example.org\nr0\ntok1\nsrv\ndz\n213660000123\n1 ok\n0 0\n"));
		RegistrationRequestBuilder.buildRegistrationRequest(context, "Ann", "213660000123", "ann@example.org", "1", "key");
		link.runHttpServices();
		ServerLink.waitUntil(() -> User.getConnectedUser(context) != null);

		assertEquals("tok1", User.getConnectedUser(context).getUserToken());
		assertNull(User.getConnectedUser(context).getUserServerId());
		assertNotNull(Mailbox.findMailboxWithMailboxServerId(context, (short) 1));
	}
}
