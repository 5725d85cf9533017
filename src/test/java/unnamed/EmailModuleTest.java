package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.MailModule;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.EmailAction;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.Mailfolder;
import com.syvetec.android.library.bebound.database.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** A mailbox added by SMS, then its inbox read, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailModuleTest {

	private Context context;
	private ServerLink link;
	private EntityManager em;

	@Before
	public void setUp() throws Exception {
		link = AppScreens.offlineUser(20);
		context = RuntimeEnvironment.getApplication();
		em = DatabaseManager.getEntityManager(context);
	}

	private int inboxSize(Mailbox mailbox) {
		long inbox = Mailfolder.findWithMailboxIdAndName(context, mailbox.getMailboxId(), Mailfolder.FOLDER_INBOX).getMailfolderId();
		return em.getRepository(Email.class).findBy(new Where("emailMailfolderId", inbox), null).getArrayList().size();
	}

	@Test
	public void addedMailboxesInboxIsStored() throws Exception {
		EmailModule.addOAuthAccount(context, "ann@example.org", "Ann", "Ann at work", 1);
		link.answerLastSms();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Mailbox.findMailboxWithMailboxServerId(context, (short) 2) != null;
			}
		});
		final Mailbox mailbox = Mailbox.findMailboxWithMailboxServerId(context, (short) 2);
		assertEquals("Ann at work", mailbox.getMailboxName());

		Request sync = EmailModule.requestMailboxSync(context, mailbox.getMailboxId(), 10);
		link.answerLastSms();
		final MailModule.Box box = link.server.mail.box(2);
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return inboxSize(mailbox) == box.mails.size();
			}
		});

		for (MailModule.Mail mail : box.mails) {
			Email stored = em.getRepository(Email.class).findOneBy(new Where("emailServerId", mail.id), null);
			assertEquals(mail.from, stored.getEmailSender());
			assertEquals("ann@example.org", stored.getEmailToExtract());
			assertEquals(mail.subject, stored.getEmailSubjectExtract());
			assertEquals(mail.date * 1000, stored.getEmailDate().getTime());
			assertEquals(mail.read, stored.getEmailHasBeenRead());
			assertEquals(mail.attachments.size(), (int) stored.getEmailAttachmentsNumber());
		}
		EmailAction action = EmailAction.findWithRequestId(context, sync.getRequestId());
		assertNotNull(action);
		assertEquals(Short.valueOf((short) 0), action.getEmailActionResult());
	}
}
