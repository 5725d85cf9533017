package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.syvetec.android.library.bebound.database.GlobalHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** An SOS alert to an email contact ("m al" by SMS): the server stand-in's reply marks its history entry notified. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmergencyAlertHelperTest {

	private Context context;
	private ServerLink link;
	private EntityManager em;

	@Before
	public void setUp() throws Exception {
		link = AppScreens.offlineUser(20);
		context = RuntimeEnvironment.getApplication();
		em = DatabaseManager.getEntityManager(context);
	}

	private GlobalHistory alertHistory() {
		return em.getRepository(GlobalHistory.class).findOneBy(new Where("globalHistoryType", (short) 29), null);
	}

	@Test
	public void mailedAlertIsAcknowledged() throws Exception {
		EmergencyContact contact = new EmergencyContact(context);
		contact.setEmergencyContactPhoneId(7);
		contact.setEmergencyContactDisplayName("Ali");
		contact.setEmergencyContactEmailAddress("ali@example.org");
		contact.setEmergencyContactPhoneNumber("0550123456");
		contact.setEmergencyContactSmsSend(false);
		contact.setEmergencyContactEmailSend(true);
		contact.setEmergencyContactIsFavorite(false);
		contact.setEmergencyContactWantToNotify(true);
		EmergencyAlertHelper.saveContact(context, contact);

		EmergencyAlertHelper.sendEmergencyAlert(context, false, "Rue Didouche Mourad, Algiers", 3);
		assertFalse(alertHistory().isGlobalHistoryShouldNotify());
		link.answerLastSms();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return alertHistory().isGlobalHistoryShouldNotify();
			}
		});

		assertEquals("m al 0 3 ali@example.org\nRue Didouche Mourad, Algiers", link.server.received().get(0).content);
		assertTrue(EmergencyAlertHelper.isEmergencyAlertActive(context));
	}
}
