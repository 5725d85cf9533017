package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.be.djezzy.server.Answer;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.AppState;
import com.be.djezzy.server.MailModule;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.Where;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.Mailfolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Be-Mail jobs J21-J24 run from the screens, with the server stand-in's MailModule answering by
 * SMS (by HTTP for the Gmail sign-in, which needs a data network), then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailJobsTest {

	private final ServerLink[] link = new ServerLink[1];
	private MainActivity activity;

	private View view(int id) {
		return activity.currentFragment.getView().findViewById(id);
	}

	private void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		ServerLink.waitUntil(condition);
	}

	/** The request the app sent last, as the server reads it. */
	private String lastRequest() {
		String sms = link[0].lastSentSms();
		return sms == null ? null : link[0].server.readSms(sms).content;
	}

	/** The server answers the last request; returns it. */
	private String answer() {
		String request = lastRequest();
		link[0].answerLastSms();
		return request;
	}

	/** Opens the main screen and adds a mailbox "Ann" (server id 2) as the sign-in screens do. */
	private MailModule.Box withMailbox() throws Exception {
		activity = AppScreens.main(link, 100);
		addMailbox("ann@example.org", "Ann", 1);
		return link[0].server.mail.box(2);
	}

	/** Adds a mailbox as the sign-in screens do; waits until it is the count-th one stored. */
	private void addMailbox(String address, String name, final int count) throws Exception {
		EmailModule.addOAuthAccount(activity, address, "token", name, 1);
		answer();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Mailbox.getMailboxesCount(activity) == count;
			}
		});
	}

	/** The mail list on screen refreshed from the server; returns its list. */
	private ListView inbox(final MailModule.Box box) throws Exception {
		final ListView list = (ListView) view(R.id.list_mails);
		view(R.id.bt_refresh).performClick();
		AppScreens.idle();
		assertEquals("m r 2 12", answer());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 1 + box.mails.size();
			}
		});
		return list;
	}

	/** Opens the mail of that row; its header comes with the read mark. */
	private Email openMail(ListView list, int row) throws Exception {
		final Email email = (Email) list.getAdapter().getItem(row);
		list.performItemClick(null, row, 0);
		AppScreens.idle();
		assertEquals("m s 2 " + email.getEmailServerId(), answer());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Email.findEmailWithEmailId(activity, email.getEmailId()).getEmailPartNumber() != null;
			}
		});
		return email;
	}

	/** Sends the mail being written; returns the request once the server's answer closed the screen. */
	private String send() throws Exception {
		view(R.id.bt_mail_send).performClick();
		AppScreens.idle();
		return sent();
	}

	/** The server answers the mail sent; returns its request once the answer closed the screen. */
	private String sent() throws Exception {
		String request = answer();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !(activity.currentFragment instanceof FocusableMailFragment);
			}
		});
		assertEquals("Mail sent", ShadowToast.getTextOfLatestToast());
		return request;
	}

	private List<Email> folder(String name) {
		long id = Mailfolder.findWithMailboxIdAndName(activity, Mailbox.getLastAddedMailbox(activity).getMailboxId(), name).getMailfolderId();
		return DatabaseManager.getEntityManager(activity).getRepository(Email.class).findBy(new Where("emailMailfolderId", id), null).getArrayList();
	}

	/** The account form reached from the mail list's bottom menu, "Add a mailbox", then Yahoo. */
	private void openMailboxForm() {
		activity.showBeAppDetail(ActionBarConfig.mail());
		AppScreens.idle();
		((MailListFragment) activity.currentFragment).onMenuItemClicked(new MenuEntry(2, "", 1));
		AppScreens.idle();
		view(R.id.imageButtonYahoo).performClick();
		AppScreens.idle();
	}

	/** Be-Mail from the home grid, then the new-mail button of its list. */
	private void newMail() {
		activity.showBeAppDetail(ActionBarConfig.mail());
		AppScreens.idle();
		view(R.id.topbar_mail_list).performClick();
		AppScreens.idle();
	}

	@Test
	public void j21YahooAccountIsAddedByTheForm() throws Exception {
		activity = AppScreens.main(link, 100);
		openMailboxForm();
		view(R.id.txt_settings_my_account_email_address).requestFocus();
		type(R.id.txt_settings_my_account_email_address, "amel.k@yahoo.fr");
		view(R.id.txt_settings_add_mailbox_mailbox_name).requestFocus();
		assertEquals(View.VISIBLE, view(R.id.txt_settings_my_account_password).getVisibility());
		type(R.id.txt_settings_my_account_password, "secret");
		type(R.id.txt_settings_add_mailbox_mailbox_name, "Amel");
		view(R.id.bt_settings_add_mailbox_save).performClick();
		AppScreens.idle();

		assertEquals("m a amel.k@yahoo.fr\nsecret\nAmel", answer());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "m r 2 12".equals(lastRequest());
			}
		});
		answer();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.currentFragment instanceof MailListFragment;
			}
		});
		assertEquals("Amel", Mailbox.getLastAddedMailbox(activity).getMailboxName());
		assertEquals(link[0].server.mail.box(2).mails.size(), folder(Mailfolder.FOLDER_INBOX).size());
	}

	@Test
	public void j21GmailAccountIsAddedBySignIn() throws Exception {
		activity = AppScreens.main(link, 100);
		AppState.wifi(activity);
		link[0].startHttp();
		HttpServer provider = signInProvider("ann.b@gmail.com");
		try {
			activity.showBeAppDetail(ActionBarConfig.mail());
			AppScreens.idle();
			((MailListFragment) activity.currentFragment).onMenuItemClicked(new MenuEntry(2, "", 1));
			AppScreens.idle();
			view(R.id.imageButtonGoogle).performClick();
			AppScreens.idle();
			WebView page = (WebView) activity.findViewById(R.id.wv_oauth);
			assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://accounts.google.com/o/oauth2/auth?"));
			// the sign-in page sends the browser to the redirect address with the code
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.redirect.example/?code=4%2Fq1");
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return text(R.id.txt_settings_my_account_email_address).length() > 0;
				}
			});
			assertEquals("Ann B", text(R.id.txt_settings_add_mailbox_mailbox_name));
			view(R.id.bt_settings_add_gmail_account_save).performClick();
			AppScreens.idle();
			for (final int requests : new int[] { 1, 2 }) {
				link[0].runHttpServices();
				waitFor(new Callable<Boolean>() {
					@Override
					public Boolean call() {
						link[0].runHttpServices();
						return link[0].server.received().size() == requests;
					}
				});
			}
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return activity.currentFragment instanceof MailListFragment;
				}
			});
		} finally {
			provider.stop(0);
			System.setProperty("test.signin.url", "");
			link[0].stopHttp();
		}
		assertEquals("m o ann.b@gmail.com\nrefresh-4/q1\nAnn B\n1", link[0].server.received().get(0).content);
		assertEquals("m r 2 12", link[0].server.received().get(1).content);
		assertEquals("Ann B", Mailbox.getLastAddedMailbox(activity).getMailboxName());
	}

	@Test
	public void j22InboxListsTheMailsAndAMailOpensWithItsBodyAndAttachments() throws Exception {
		MailModule.Box box = withMailbox();
		activity.showBeAppDetail(ActionBarConfig.mail());
		AppScreens.idle();
		ListView list = inbox(box);
		for (int row = 1; row < list.getAdapter().getCount(); row++) {
			MailModule.Mail mail = box.mails.get(box.mails.size() - row);
			assertEquals(mail.subject, ((Email) list.getAdapter().getItem(row)).getEmailSubjectToDisplay());
		}

		final MailModule.Mail mail = box.mail(2);
		openMail(list, box.mails.size() - 1);
		// part 0 comes with the header; "more" loads the rest, as many parts as the popup offers
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.lbl_mail_detail_content).startsWith(mail.body.substring(0, MailModule.PART_SIZE) + " \n[...]");
			}
		});
		view(R.id.bt_mail_detail_more).performClick();
		AppScreens.idle();
		View most = null;
		for (int id : new int[] { R.id.lbl_mail_part_1, R.id.lbl_mail_part_25, R.id.lbl_mail_part_50, R.id.lbl_mail_part_75, R.id.lbl_mail_part_100 }) {
			View option = activity.popupContainer.findViewById(id);
			if (option != null && option.getVisibility() == View.VISIBLE) {
				most = option;
			}
		}
		if (most != null) {
			most.performClick();
			AppScreens.idle();
		}
		assertEquals("m d 2 2 1 " + mail.parts(), answer());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.lbl_mail_detail_content).equals(mail.body);
			}
		});
		assertEquals(mail.subject, text(R.id.lbl_mail_detail_object));
		String name = mail.attachments.get(0).split("\\*")[3];
		assertEquals(name, ((TextView) view(R.id.list_mail_detail_attachments).findViewById(R.id.lbl_attachment_name)).getText().toString());
		assertTrue(mail.read);
	}

	@Test
	public void j22MailOpenedAgainLoadsTheRestOfItsBody() throws Exception {
		MailModule.Box box = withMailbox();
		activity.showBeAppDetail(ActionBarConfig.mail());
		AppScreens.idle();
		final MailModule.Mail mail = box.mail(2);
		int row = box.mails.size() - 1;
		openMail(inbox(box), row);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.lbl_mail_detail_content).endsWith("[...] ");
			}
		});
		// back to the list, the mail opens again (nothing asked), then "more" loads the next part
		activity.onBackPressed();
		AppScreens.idle();
		((ListView) view(R.id.list_mails)).performItemClick(null, row, 0);
		AppScreens.idle();
		view(R.id.bt_mail_detail_more).performClick();
		AppScreens.idle();
		activity.popupContainer.findViewById(R.id.lbl_mail_part_1).performClick();
		AppScreens.idle();
		assertEquals("m d 2 2 1 2", answer());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.lbl_mail_detail_content).startsWith(mail.body.substring(0, 2 * MailModule.PART_SIZE) + " \n[...]");
			}
		});
	}

	@Test
	public void j22SenderWithACommaInItsNameShowsItsAddressInTheList() throws Exception {
		final MailModule.Box box = withMailbox();
		// the server lists a new mail from "Doe, John"
		final String from = "\"Doe, John\" <john@doe.example>";
		link[0].server.register("m r ", request -> Answer.ok((box.mails.size() + 1) + "*" + System.currentTimeMillis() / 1000 + "*0*0*" + from + "*" + box.address + "*Agenda\n"));
		activity.showBeAppDetail(ActionBarConfig.mail());
		AppScreens.idle();
		final ListView list = (ListView) view(R.id.list_mails);
		view(R.id.bt_refresh).performClick();
		AppScreens.idle();
		assertEquals("m r 2 12", answer());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		AppScreens.idle();
		assertEquals("john@doe.example", ((TextView) list.getChildAt(1).findViewById(R.id.lbl_email_sender)).getText().toString());
	}

	@Test
	public void j22MailIsArchivedFromTheList() throws Exception {
		MailModule.Box box = withMailbox();
		activity.showBeAppDetail(ActionBarConfig.mail());
		AppScreens.idle();
		ListView list = inbox(box);
		Email email = (Email) list.getAdapter().getItem(1);
		// swipe the first mail to the left: its shortcuts show, with Archive
		AppScreens.swipeLeft(list, 1);
		AppScreens.idle();
		list.getChildAt(1).findViewById(R.id.bt_archive).performClick();
		AppScreens.idle();
		assertEquals("m x 2 " + email.getEmailServerId(), answer());
		assertNull(box.mail(email.getEmailServerId()));
		assertEquals(box.mails.size(), list.getAdapter().getCount() - 1);
		assertEquals(email.getEmailId(), folder(Mailfolder.FOLDER_ARCHIVE).get(0).getEmailId());
		// the shortcuts closed with their action: the row in its place shows the next mail
		AppScreens.idle();
		Email next = (Email) list.getAdapter().getItem(1);
		View content = list.getChildAt(1).findViewById(R.id.lbl_email_object);
		assertTrue(content.isShown());
		assertEquals(next.getEmailSubjectToDisplay(), ((TextView) content).getText().toString());
		assertEquals(next.getEmailSenderToDisplay(), ((TextView) list.getChildAt(1).findViewById(R.id.lbl_email_sender)).getText().toString());
		assertFalse(list.getChildAt(1).findViewById(R.id.bt_archive).isShown());
	}

	@Test
	public void j23MailsAreWrittenRepliedAndForwarded() throws Exception {
		final MailModule.Box box = withMailbox();
		newMail();
		type(R.id.txt_new_mail_to, "ann@example.org");
		type(R.id.txt_new_mail_object, "Hello");
		type(R.id.txt_new_mail_compose, "A note to myself.");
		assertEquals("m snd 2\nann@example.org\n\n\nHello\nA note to myself.", send());
		assertEquals("Hello", folder(Mailfolder.FOLDER_SENT).get(0).getEmailSubjectToDisplay());

		// the mail came back to the inbox: reply to it, then forward it
		assertTrue(activity.currentFragment instanceof MailListFragment);
		ListView list = inbox(box);
		Email mail = openMail(list, 1);
		assertEquals("Hello", mail.getEmailSubjectToDisplay());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.lbl_mail_detail_content).equals("A note to myself.");
			}
		});
		activity.findViewById(R.id.left_contextual_action_button).performClick();
		AppScreens.idle();
		activity.popupContainer.findViewById(R.id.bt_mail_popup_reply_reply).performClick();
		AppScreens.idle();
		assertEquals("ann@example.org", text(R.id.txt_new_mail_to));
		type(R.id.txt_new_mail_compose, "Noted.");
		assertEquals("m rep 2 " + mail.getEmailServerId() + "\nann@example.org\n\n\nRE: Hello\nNoted.", send());

		// the mail list is back in front: the mail opens again (all loaded, nothing asked) to be forwarded
		((ListView) view(R.id.list_mails)).performItemClick(null, 1, 0);
		AppScreens.idle();
		activity.findViewById(R.id.right_contextual_action_button).performClick();
		AppScreens.idle();
		type(R.id.txt_new_mail_to, "bob@example.org");
		type(R.id.txt_new_mail_compose, "See below.");
		assertEquals("m fw 2 " + mail.getEmailServerId() + "\nbob@example.org\n\n\nSee below.", send());
		assertEquals("RE: Hello", box.mails.get(box.mails.size() - 1).subject);
		assertEquals(3, folder(Mailfolder.FOLDER_SENT).size());
	}

	@Test
	public void j23MailIsSentToEachRecipientTypedWithADoubledComma() throws Exception {
		MailModule.Box box = withMailbox();
		newMail();
		type(R.id.txt_new_mail_to, "ann@example.org,,bob@example.org");
		type(R.id.txt_new_mail_object, "Hello");
		type(R.id.txt_new_mail_compose, "To both of us.");
		assertEquals("m snd 2\nann@example.org,bob@example.org\n\n\nHello\nTo both of us.", send());
		assertEquals("Hello", box.mails.get(box.mails.size() - 1).subject);
	}

	@Test
	public void j23MailWithoutSubjectIsSentOnceConfirmedFromTheMailboxPicked() throws Exception {
		withMailbox();
		addMailbox("bob@example.org", "Bob", 2);
		newMail();
		type(R.id.txt_new_mail_to, "bob@example.org");
		type(R.id.txt_new_mail_compose, "No subject.");
		view(R.id.bt_mail_send).performClick();
		AppScreens.idle();
		ListView mailboxes = (ListView) activity.popupContainer.findViewById(R.id.list_popup_choose_sender);
		Mailbox second = (Mailbox) mailboxes.getAdapter().getItem(1);
		mailboxes.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		activity.popupContainer.findViewById(R.id.bt_mail_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("m snd " + second.getMailboxServerId() + "\nbob@example.org\n\n\n\nNo subject.", sent());
	}

	@Test
	public void j24MailboxIsRenamedAndDeleted() throws Exception {
		withMailbox();
		activity.showBeAppDetail(ActionBarConfig.mail());
		AppScreens.idle();
		((MailListFragment) activity.currentFragment).onMenuItemClicked(new MenuEntry(1, "", 0));
		AppScreens.idle();
		((ListView) view(R.id.list_settings_mail_mailbox)).performItemClick(null, 1, 0);
		AppScreens.idle();
		assertEquals("Ann", text(R.id.txt_settings_my_account_email_address));
		type(R.id.txt_settings_my_account_email_address, "Work");
		view(R.id.bt_settings_mailbox_update).performClick();
		assertEquals("Work", Mailbox.getLastAddedMailbox(activity).getMailboxName());

		view(R.id.bt_settings_add_mailbox_remove).performClick();
		AppScreens.idle();
		assertEquals(0, Mailbox.getMailboxesCount(activity));
		assertEquals("m del 2", answer());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !(activity.currentFragment instanceof MailboxDetailSettingsFragment);
			}
		});
		assertNull(link[0].server.mail.box(2));
	}

	@Test
	public void emptyAndInvalidAddressesAreRefused() throws Exception {
		withMailbox();
		String request = lastRequest();
		openMailboxForm();
		for (String address : new String[] { "", "  ", "amel.k@yahoo", "amel.k" }) {
			type(R.id.txt_settings_my_account_email_address, address);
			type(R.id.txt_settings_my_account_password, "secret");
			type(R.id.txt_settings_add_mailbox_mailbox_name, "Amel");
			view(R.id.bt_settings_add_mailbox_save).performClick();
			AppScreens.idle();
			assertEquals("Please enter a valid email address", AppScreens.toast());
		}
		// a new mail needs a recipient
		newMail();
		type(R.id.txt_new_mail_object, "Hello");
		type(R.id.txt_new_mail_compose, "Anyone?");
		view(R.id.bt_mail_send).performClick();
		AppScreens.idle();
		assertEquals("Please enter at least one recipient", AppScreens.toast());
		assertEquals(request, lastRequest());
	}

	@Test
	public void mailLongerThanTheLimitIsNotSent() throws Exception {
		withMailbox();
		String request = lastRequest();
		newMail();
		type(R.id.txt_new_mail_to, "bob@example.org");
		type(R.id.txt_new_mail_object, "Long");
		StringBuilder body = new StringBuilder();
		while (body.length() < EmailModule.getMaxLength() + 1) {
			body.append("word ");
		}
		type(R.id.txt_new_mail_compose, body.substring(0, EmailModule.getMaxLength() + 1));
		view(R.id.bt_mail_send).performClick();
		AppScreens.idle();
		assertEquals("This mail is too long (2001 characters, at most 2000).",
				((TextView) activity.popupContainer.findViewById(R.id.error_message)).getText().toString());
		assertEquals(request, lastRequest());

		activity.popupContainer.findViewById(R.id.bt_error_confirm).performClick();
		type(R.id.txt_new_mail_compose, body.substring(0, EmailModule.getMaxLength()));
		view(R.id.bt_mail_send).performClick();
		AppScreens.idle();
		assertTrue(lastRequest().startsWith("m snd 2\nbob@example.org\n"));
	}

	@Test
	public void draftIsKeptOnLeavingAndReopenedFromTheDraftsFolder() throws Exception {
		withMailbox();
		newMail();
		type(R.id.txt_new_mail_to, "bob@example.org");
		type(R.id.txt_new_mail_object, "Later");
		type(R.id.txt_new_mail_compose, "To be finished.");
		activity.onBackPressed();
		AppScreens.idle();
		activity.popupContainer.findViewById(R.id.bt_mail_popup_save_draft_yes).performClick();
		AppScreens.idle();
		assertEquals("Draft saved", ShadowToast.getTextOfLatestToast());
		assertEquals(1, folder(Mailfolder.FOLDER_DRAFTS).size());

		// the drafts folder of the mail list opens it again; saved again, it stays one draft
		activity.showBeAppDetail(ActionBarConfig.mail());
		AppScreens.idle();
		activity.mailFolderSpinner.setSelection(1);
		AppScreens.idle();
		((ListView) view(R.id.list_mails)).performItemClick(null, 1, 0);
		AppScreens.idle();
		assertEquals("bob@example.org", text(R.id.txt_new_mail_to));
		assertEquals("To be finished.", text(R.id.txt_new_mail_compose));
		type(R.id.txt_new_mail_compose, "Finished.");
		activity.onBackPressed();
		AppScreens.idle();
		activity.popupContainer.findViewById(R.id.bt_mail_popup_save_draft_yes).performClick();
		AppScreens.idle();
		List<Email> drafts = folder(Mailfolder.FOLDER_DRAFTS);
		assertEquals(1, drafts.size());
		assertEquals("Finished.", drafts.get(0).getEmailContent());
		assertEquals((short) 3, drafts.get(0).getEmailType());

		// "No" with "don't ask again": leaving later keeps nothing and asks nothing
		newMail();
		type(R.id.txt_new_mail_compose, "Never mind.");
		activity.onBackPressed();
		AppScreens.idle();
		activity.popupContainer.findViewById(R.id.layout_checkbox_dont_show_again_mail).performClick();
		activity.popupContainer.findViewById(R.id.bt_mail_popup_save_draft_no).performClick();
		AppScreens.idle();
		assertFalse(activity.currentFragment instanceof FocusableMailFragment);
		newMail();
		activity.onBackPressed();
		AppScreens.idle();
		assertFalse(activity.currentFragment instanceof FocusableMailFragment);
		assertEquals(1, folder(Mailfolder.FOLDER_DRAFTS).size());
	}

	/**
	 * Stands in for the providers' sign-in services (Google, Microsoft): their token and user-info
	 * calls go to a local server, which gives the refresh token "refresh-CODE" and the address.
	 */
	private static HttpServer signInProvider(final String address) throws IOException {
		if (System.getProperty("test.signin.url") == null) {
			final URL direct = new URL("https://localhost/");
			URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
				@Override
				public URLStreamHandler createURLStreamHandler(String protocol) {
					return !protocol.equals("https") ? null : new URLStreamHandler() {
						@Override
						protected URLConnection openConnection(URL url) throws IOException {
							String provider = System.getProperty("test.signin.url");
							boolean signIn = url.getHost().matches("accounts\\.google\\.com|www\\.googleapis\\.com|login\\.live\\.com|apis\\.live\\.net");
							return signIn && provider.length() > 0 ? new URL(provider + url.getFile()).openConnection()
									: new URL(direct, url.toString()).openConnection();
						}
					};
				}
			});
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String request = new String(readAll(exchange), "UTF-8");
				String code = request.replaceAll(".*code=([^&]*).*", "$1");
				String path = exchange.getRequestURI().getPath();
				String body = path.contains("token") ? "{\"access_token\":\"access-" + code + "\",\"refresh_token\":\"refresh-" + java.net.URLDecoder.decode(code, "UTF-8") + "\"}"
						: path.contains("/me") ? "{\"emails\":{\"account\":\"" + address + "\"}}" : "{\"email\": \"" + address + "\"}";
				byte[] bytes = body.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		server.start();
		System.setProperty("test.signin.url", "http://127.0.0.1:" + server.getAddress().getPort());
		return server;
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
