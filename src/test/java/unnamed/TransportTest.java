package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppState;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.Language;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Sms;
import com.syvetec.android.library.bebound.database.SmsPart;
import com.syvetec.android.library.bebound.database.Translate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** A translation sent by SMS and over HTTP, answered by the server stand-in; the SMS reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransportTest {

	private Context context;
	private ServerLink link;
	private EntityManager em;
	private long english;
	private long french;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		context = RuntimeEnvironment.getApplication();
		link = new ServerLink(context);
		em = DatabaseManager.getEntityManager(context);
		AppState.djezzySim(context);
		AppState.connectedUser(context, link.server, 20);
		english = language("en", "English");
		french = language("fr", "French");
	}

	@After
	public void tearDown() {
		link.stopHttp();
	}

	private long language(String code, String name) {
		Language language = new Language(context);
		language.setLanguageIsoCode(code);
		language.setLanguageTranslateCode(code);
		language.setLanguageIsTranslateAvailable(true);
		language.setLanguageIsApplicationAvailable(true);
		language.setLanguageIsNewsAvailable(false);
		language.setLanguageEnglishName(name);
		language.setLanguageFrenchName(name);
		em.persist(language);
		return language.getLanguageId();
	}

	private Translate translateOf(Request request) {
		return em.getRepository(Translate.class).findOneBy(new Where("translateRequestId", request.getRequestId()), null);
	}

	private void assertTranslated(final Request request) throws Exception {
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return translateOf(request).getTranslateHasBeenReceived();
			}
		});
		assertEquals("[fr] olleh dlrow", translateOf(request).getTranslateDestinationString());
		ReceivedData received = em.getRepository(ReceivedData.class).findOneBy(new Where("receivedDataRequestId", request.getRequestId()), null);
		assertEquals(0, received.getReceivedDataStatus());
	}

	@Test
	public void translationBySmsIsAnsweredAndStored() throws Exception {
		AppState.offline(context);
		Request request = TranslateManager.requestTranslation(context, "hello world", english, french);
		assertEquals(Request.TYPE_SMS, (short) request.getRequestType());

		link.answerLastSms();

		assertTranslated(request);
	}

	@Test
	public void translationOverWifiIsAnsweredAndStored() throws Exception {
		AppState.wifi(context);
		link.startHttp();
		Request request = TranslateManager.requestTranslation(context, "hello world", english, french);
		assertEquals(Request.TYPE_WIFI, (short) request.getRequestType());

		link.runHttpServices();

		assertTranslated(request);
		assertEquals("t en fr hello world", link.server.received().get(0).content);
	}

	private SmsPart partOf(Request request) {
		return em.getRepository(SmsPart.class).findOneBy(new Where("smsPartSmsId", request.getRequestSmsId()), null);
	}

	private Sms smsOf(Request request) {
		return em.getRepository(Sms.class).findOneById(request.getRequestSmsId());
	}

	@Test
	public void sentReportMarksPartSmsAndRequestSent() throws Exception {
		AppState.offline(context);
		Request request = TranslateManager.requestTranslation(context, "hello world", english, french);

		link.reportSent(Activity.RESULT_OK);

		assertEquals(SmsPart.RESULT_SUCCESS, partOf(request).getSmsPartStatus());
		assertNotNull(partOf(request).getSmsPartSendDate());
		assertEquals(1, smsOf(request).getSmsStatus());
		assertEquals(Request.STATUS_SENT_WAITING_DELIVERY, em.getRepository(Request.class).findOneById(request.getRequestId()).getRequestStatus());
	}

	@Test
	public void failedSendMarksTheRequestFailed() throws Exception {
		AppState.offline(context);
		Request request = TranslateManager.requestTranslation(context, "hello world", english, french);

		link.reportSent(android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE);

		assertEquals(SmsPart.RESULT_ERROR_NO_SERVICE, partOf(request).getSmsPartStatus());
		assertEquals(Request.STATUS_SENT_FAILED, em.getRepository(Request.class).findOneById(request.getRequestId()).getRequestStatus());
	}

	@Test
	public void deliveryReportMarksPartAndSmsDelivered() throws Exception {
		AppState.offline(context);
		Request request = TranslateManager.requestTranslation(context, "hello world", english, french);
		link.reportSent(Activity.RESULT_OK);

		link.reportDelivered();

		assertEquals(SmsPart.RESULT_DELIVERYREPORT_RECEIVED, partOf(request).getSmsPartStatus());
		assertEquals(0, smsOf(request).getSmsStatus());
	}
}
