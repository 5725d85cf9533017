package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppState;
import com.be.djezzy.server.MessagingServer;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Request payload and reply parsing of RequestDispatcher, by SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestDispatcherTest {

	private Context context;
	private ServerLink link;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		context = RuntimeEnvironment.getApplication();
		link = new ServerLink(context);
		AppState.djezzySim(context);
		AppState.offline(context);
	}

	private Request versionReport() {
		return RequestDispatcher.createRequest(context, "pv1076".getBytes(), ServerResponseHandler.class.getName(), null);
	}

	private ResultList<ReceivedData> receivedFor(Request request) {
		return DatabaseManager.getEntityManager(context).getRepository(ReceivedData.class).findBy(
				new Where("receivedDataRequestId", request.getRequestId()), new OrderBy[] { new OrderBy("receivedDataId", "ASC") });
	}

	private int count(ResultList<?> rows) {
		int size = rows.size();
		rows.close();
		return size;
	}

	private Request reload(Request request) {
		return DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(request.getRequestId());
	}

	@Test
	public void smsRequestCarriesItsCommandIdContentAndPendingData() {
		AppState.connectedUser(context, link.server, 20);
		Request request = RequestDispatcher.createRequest(context, "t en fr hello".getBytes(), TranslateManager.class.getName(), null);

		MessagingServer.Incoming read = link.server.readSms(link.lastSentSms());
		assertEquals(request.getRequestCommandId(), read.commandId);
		assertEquals('4', read.version);
		assertEquals("t en fr hello", read.content);
		// the first request also tells the server the SIM and network operators
		assertEquals(Arrays.asList("pnet 60302 60302"), read.data);
	}

	@Test
	public void replyGivesCreditAndOneReceivedDataPerModuleBlock() {
		AppState.connectedUser(context, link.server, 20);
		Request request = versionReport();

		byte[] reply = MessagingServer.reply(request.getRequestCommandId(), 300,
				MessagingServer.block('p', 0, "first".getBytes()), MessagingServer.block('p', 1, "second".getBytes()));
		assertTrue(RequestDispatcher.processResponse(context, "+447700900000", reply));

		assertEquals(300, User.getConnectedUser(context).getUserBeMiles());
		ResultList<ReceivedData> received = receivedFor(request);
		assertEquals(2, received.size());
		assertEquals(0, received.get(0).getReceivedDataStatus());
		assertArrayEquals("first".getBytes(), received.get(0).getReceivedDataContent());
		assertEquals(1, received.get(1).getReceivedDataStatus());
		assertArrayEquals("second".getBytes(), received.get(1).getReceivedDataContent());
		assertEquals(300, received.get(1).getReceivedDataBeMiles());
		received.close();
		assertEquals(Request.STATUS_SENT_WAITING_SECOND_RESPONSE, reload(request).getRequestStatus());
	}

	@Test
	public void replyInOneSmsIsParsed() {
		AppState.connectedUser(context, link.server, 20);
		Request request = versionReport();
		List<String> sms = link.server.toSms(MessagingServer.reply(request.getRequestCommandId(), 20, MessagingServer.block('p', 0, "ok".getBytes())));
		assertEquals(1, sms.size());

		link.receiveSms(sms.get(0));

		ResultList<ReceivedData> received = receivedFor(request);
		assertEquals(1, received.size());
		assertArrayEquals("ok".getBytes(), received.get(0).getReceivedDataContent());
		received.close();
	}

	@Test
	public void replyInPartsIsParsedOnceAllPartsCame() {
		AppState.connectedUser(context, link.server, 20);
		Request request = versionReport();
		byte[] content = new byte[300];
		new Random(7).nextBytes(content);
		List<String> parts = link.server.toSms(MessagingServer.reply(request.getRequestCommandId(), 20, MessagingServer.block('p', 0, content)));
		assertTrue(parts.size() > 1);

		for (int i = parts.size() - 1; i > 0; i--) {
			link.receiveSms(parts.get(i));
		}
		assertEquals(0, count(receivedFor(request)));
		link.receiveSms(parts.get(0));

		ResultList<ReceivedData> received = receivedFor(request);
		assertEquals(1, received.size());
		assertArrayEquals(content, received.get(0).getReceivedDataContent());
		received.close();
	}

	@Test
	public void replyWithUnknownCommandIdIsIgnored() {
		AppState.connectedUser(context, link.server, 20);
		Request request = versionReport();
		int otherId = request.getRequestCommandId() == 13 ? 32 : 13;

		link.receiveSms(link.server.toSms(MessagingServer.reply(otherId, 999, MessagingServer.block('p', 0, "ok".getBytes()))).get(0));

		assertEquals(0, count(DatabaseManager.getEntityManager(context).getRepository(ReceivedData.class).findAll()));
		assertEquals(20, User.getConnectedUser(context).getUserBeMiles());
		assertEquals(Request.STATUS_SENDING, reload(request).getRequestStatus());
	}

	@Test
	public void requestWithoutCreditWaitsForTheUsersConfirmation() {
		AppState.connectedUser(context, link.server, 0);
		Request request = RequestDispatcher.createRequest(context, "t en fr hello".getBytes(), TranslateManager.class.getName(), null);

		assertEquals(Request.STATUS_WAITING_USER_CONFIRMATION, reload(request).getRequestStatus());
		assertNull(link.lastSentSms());

		// what the confirm buttons of the screens run
		RequestDispatcher.dispatchRequest(context, request, true);

		assertEquals(Request.STATUS_SENDING, reload(request).getRequestStatus());
		assertEquals("t en fr hello", link.server.readSms(link.lastSentSms()).content);
		assertFalse(reload(request).isWaitingUserConfirmation());
	}
}
