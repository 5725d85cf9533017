package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.AppState;
import com.be.djezzy.server.MessagingServer;
import com.be.djezzy.server.ServerLink;
import com.belveren.connectivity.receiver.WifiStateReceiver;
import com.syvetec.android.bebound.AbstractLoginActivity;
import com.syvetec.android.bebound.AppStart;
import com.syvetec.android.bebound.ConfigureActivity;
import com.syvetec.android.bebound.LoginActivity;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.bebound.PresentationActivity;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.ui.pageddragdropgridlayout.IconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Start, account and main menu (J2-J20; J1 in StartTest), run from the app's screens with the server stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

	/* ------------------------------------------------------------ start and account */

	@Test
	public void j02ChangedSimOffersToClearTheOldAccount() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppState.reset();
		AppState.connectedUser(context, new ServerLink(context).server, 20);
		final Activity login = AppStart.start("60302");
		// the popup comes once the database thread has ended
		ServerLink.waitUntil(() -> texts(login).contains(login.getString(R.string.login_clear_data_title)));

		login.findViewById(R.id.bt_yes).performClick();
		AppScreens.idle();
		assertNull(User.getConnectedUser(login));
		assertFalse(texts(login).contains(login.getString(R.string.login_clear_data_title)));
		assertEquals(View.VISIBLE, login.findViewById(R.id.bt_login_launch_bebound).getVisibility());
	}

	@Test
	public void j03SmsInterceptingAppsAreShownUntilSilenced() throws Exception {
		PackageInfo textra = new PackageInfo();
		textra.packageName = "com.textra";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(textra);
		final Activity login = AppStart.start("60302");
		ServerLink.waitUntil(() -> login.findViewById(R.id.list_popup_sms_app) != null);
		ListView apps = (ListView) login.findViewById(R.id.list_popup_sms_app);
		assertEquals(1, apps.getAdapter().getCount());
		apps.performItemClick(apps, 0, 0);
		assertTrue(shadowOf(login).getNextStartedActivity().getDataString().contains("com.textra"));

		login.findViewById(R.id.lbl_sms_app_dont_show_again).performClick();
		login.findViewById(R.id.bt_close_popup_sms_app_detection).performClick();
		AppScreens.idle();
		assertTrue(login.getSharedPreferences("BeboundPreferences", 0).getBoolean("smsAppDontShowAgain", false));
		assertNull(login.findViewById(R.id.list_popup_sms_app));
	}

	@Test
	public void j04TheTermsOpenInAWebView() throws Exception {
		Activity login = loginScreen();
		login.findViewById(R.id.lbl_login_link_cgu).performClick();
		AppScreens.idle();
		WebView terms = (WebView) login.findViewById(R.id.wv_cgu);
		assertTrue(shadowOf(terms).getLastLoadedUrl().endsWith("/cgu/en.html"));

		login.findViewById(R.id.bt_cgu_confirm).performClick();
		AppScreens.idle();
		assertNull(login.findViewById(R.id.wv_cgu));
	}

	@Test
	public void j05LaunchConnectsAndOpensThePresentation() throws Exception {
		// two phones with two SIMs, then a third with the first SIM (each app starts with no data)
		String[] sims = { "8921302000000000011", "8921302000000000022", "8921302000000000011" };
		Context context = RuntimeEnvironment.getApplication();
		ServerLink link = null;
		String[][] accounts = new String[sims.length][];
		for (int i = 0; i < sims.length; i++) {
			context.deleteDatabase(context.getPackageName());
			shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber(sims[i]);
			Activity login = loginScreen();
			link = link == null ? new ServerLink(login) : link;
			login.findViewById(R.id.bt_login_launch_bebound).performClick();
			assertEquals(PresentationActivity.class.getName(), next(login).getComponent().getClassName());

			answer(link);
			waitUntilMapped(login);
			String sent = link.server.received().get(i).content;
			assertTrue(sent.startsWith("ps ") && sent.endsWith("\n" + sims[i]));
			User user = User.getConnectedUser(login);
			accounts[i] = new String[] { user.getUserPhoneNumber(), user.getUserToken(), "" + user.getUserServerId() };
			assertEquals("Inbox", Mailbox.findMailboxWithMailboxServerId(login, (short) 1).getMailboxName());
		}
		// two SIMs, two accounts (number, token, server id); the first SIM gets its own again
		for (int field = 0; field < 3; field++) {
			assertFalse(accounts[0][field].equals(accounts[1][field]));
			assertEquals(accounts[0][field], accounts[2][field]);
		}
	}

	@Test
	public void j06ThePresentationHasTwoPagesThenTheMainScreen() throws Exception {
		ServerLink[] link = new ServerLink[1];
		PresentationActivity presentation = launched(link);
		answer(link[0]);
		waitUntilMapped(presentation);
		assertTrue(fragment(presentation) instanceof PresentationFragment);
		assertEquals(View.VISIBLE, presentation.findViewById(R.id.bt_presentation_skip).getVisibility());

		presentation.findViewById(R.id.bt_presentation_next).performClick();
		AppScreens.idle();
		assertEquals(View.GONE, presentation.findViewById(R.id.bt_presentation_next).getVisibility());
		presentation.findViewById(R.id.bt_finish_presentation).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(presentation).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void j07TheVerificationWaitsForTheMapping() throws Exception {
		ServerLink[] link = new ServerLink[1];
		final PresentationActivity presentation = launched(link);
		presentation.findViewById(R.id.bt_presentation_skip).performClick();
		AppScreens.idle();
		assertTrue(fragment(presentation) instanceof SmsVerificationFragment);

		answer(link[0]);
		assertEquals(MainActivity.class.getName(), next(presentation).getComponent().getClassName());
		assertEquals(View.VISIBLE, presentation.findViewById(R.id.lbl_mapping_successfull).getVisibility());
	}

	@Test
	public void j08AnEmailIsLeftWhenTheMappingTimesOut() throws Exception {
		final ServerLink[] link = new ServerLink[1];
		final PresentationActivity presentation = launched(link);
		presentation.findViewById(R.id.bt_presentation_skip).performClick();
		AppScreens.idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		assertTrue(fragment(presentation) instanceof EmailFillFragment);

		EditText email = (EditText) presentation.findViewById(R.id.email);
		email.setText("ann");
		presentation.findViewById(R.id.submit).performClick();
		assertEquals(View.VISIBLE, presentation.findViewById(R.id.block_invalid_address).getVisibility());
		// the phone has Wi-Fi now: the address goes to the server at once
		AppState.wifi(presentation);
		link[0].startHttp();
		try {
			email.setText("ann@example.org");
			presentation.findViewById(R.id.submit).performClick();
			link[0].runHttpServices();
			ServerLink.waitUntil(() -> presentation.getSharedPreferences("bbPrefs", 0).getInt("sendEmailStatus", 0) == 3);
			assertEquals(Arrays.asList("ann@example.org"), link[0].server.emailsLeft);
		} finally {
			link[0].stopHttp();
		}
		AppState.offline(presentation);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, presentation.findViewById(R.id.block_confirmation).getVisibility());
		assertEquals("ann@example.org", presentation.getSharedPreferences("bbPrefs", 0).getString("emailToSend", null));

		link[0] = new ServerLink(presentation);
		presentation.findViewById(R.id.bt_retry).performClick();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return fragment(presentation) instanceof PresentationFragment;
			}
		});
		answer(link[0]);
		assertTrue(link[0].server.received().get(0).content.startsWith("ps "));
		// the check's thread ends once a toast would be over
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		ServerLink.waitUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(trace -> Arrays.toString(trace).contains("CoverageCheckRunnable")));
	}

	@Test
	public void j09AnUnpaidFirstPurchaseEndsOnTheFailedRefill() throws Exception {
		ServerLink[] link = new ServerLink[1];
		Activity launching = launched(link);
		link[0].server.balance = 0;
		answer(link[0]);
		waitUntilMapped(launching);
		final PresentationActivity presentation = Robolectric.buildActivity(PresentationActivity.class).setup().get();
		assertTrue(fragment(presentation) instanceof BuyPackFragment);

		ViewGroup packs = (ViewGroup) presentation.findViewById(R.id.packs_list);
		assertEquals(4, packs.getChildCount());
		packs.getChildAt(0).findViewById(R.id.pack_container).performClick();
		AppScreens.idle();
		presentation.findViewById(R.id.bt_buy_pack).performClick();
		answer(link[0]);
		assertTrue(link[0].server.received().get(1).content.equals("pr"));
		long end = System.currentTimeMillis() + 60000; // the purchase times out after 30 s (a Timer thread)
		while (!(fragment(presentation) instanceof PostRefillFailedFragment) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			AppScreens.idle();
		}
		assertTrue(fragment(presentation) instanceof PostRefillFailedFragment);
		assertEquals(0, User.getConnectedUser(presentation).getUserBeMiles());
	}

	@Test
	public void j10ANonDjezzyUserRegistersWithNameAndEmail() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppState.reset();
		AppState.djezzySim(context);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("60301");
		AppState.wifi(context);
		final ServerLink link = new ServerLink(context);
		link.startHttp();
		try {
			AppState.connectedUser(context, link.server, 20);
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			AppScreens.idle();
			((EditText) main.findViewById(R.id.et_email_registration)).setText("ann@example.org");
			((EditText) main.findViewById(R.id.et_last_name_registration)).setText("Haddad");
			((EditText) main.findViewById(R.id.et_first_name_registration)).setText("Amel");
			main.findViewById(R.id.bt_registration_popup_success).performClick();
			AppScreens.idle();
			assertEquals(main.getString(R.string.no_djezzy_registration_after_toast), ShadowToast.getTextOfLatestToast());
			assertTrue(main.getSharedPreferences("BeboundPreferences", 0).getBoolean("nodjezzyregistrationdone", false));

			final int[] handled = handledReplies(context);
			final String[] sent = new String[1];
			link.runHttpServices();
			ServerLink.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					for (MessagingServer.Incoming request : new ArrayList<MessagingServer.Incoming>(link.server.received())) {
						if (request.content.startsWith("pw ann@example.org\n")) {
							sent[0] = request.content;
							return true;
						}
					}
					return false;
				}
			});
			// both names reach the server, after the email
			assertTrue(sent[0].startsWith("pw ann@example.org\nAmel\nHaddad\n"));
			// the app has handled every answer before the server stops
			ServerLink.waitUntil(() -> handled[0] >= link.server.received().size());
		} finally {
			link.stopHttp();
		}
	}

	@Test
	public void j11SharesShortcutsAndDeepLinksOpenTheirScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ServerLink[] link = new ServerLink[1];
		AppScreens.main(link, 20);
		Intent chatShortcut = null;
		for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
				chatShortcut = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			}
		}
		assertTrue(fragment(mainThrough(chatShortcut)) instanceof ChatIntroFragment);

		User user = User.getConnectedUser(context);
		user.setUserTwitterStatus(true);
		DatabaseManager.getEntityManager(context).persist(user);
		Intent share = new Intent(Intent.ACTION_SEND).setClassName(context, "share.twitter").setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "hello");
		Fragment compose = fragment(mainThrough(share));
		assertTrue(compose instanceof TwitterComposeFragment);
		assertEquals("hello", compose.getArguments().getString("shareTweet"));

		// as a browser opens it: a VIEW intent carrying the browser's id
		Intent link6 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://launch.app.example/launch/?id=6"))
				.setClassName(context, LoginActivity.class.getName()).putExtra("com.android.browser.application_id", "browser");
		assertTrue(fragment(mainThrough(link6)) instanceof CurrencyFragment);
	}

	/* ------------------------------------------------------------ main screen */

	@Test
	public void j12TheHeaderShowsTheModeAndTheIconExplainsItOnce() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ServerLink[] link = new ServerLink[1];
		MainActivity main = AppScreens.main(link, 20);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		TextView mode = (TextView) main.findViewById(R.id.lbl_mode);
		// the telephony listener reports the GSM network, no data
		ConnectivityHelper.onDataConnectionChanged(false);
		ConnectivityHelper.onServiceStateChanged(ServiceState.STATE_IN_SERVICE);
		assertEquals("20 BE-FLEXY", mode.getText().toString());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		new WifiStateReceiver().onReceive(context, new Intent("android.net.wifi.STATE_CHANGE"));
		assertEquals("WIFI", mode.getText().toString());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		ConnectivityHelper.onServiceStateChanged(ServiceState.STATE_OUT_OF_SERVICE);
		assertEquals("NO SIGNAL", mode.getText().toString());

		main.findViewById(R.id.imgMiles).performClick();
		AppScreens.idle();
		assertTrue(popupTexts(main).contains(main.getString(R.string.bottom_bar_popup_title)));
		main.findViewById(R.id.bt_close).performClick();
		AppScreens.idle();
		main.findViewById(R.id.imgMiles).performClick();
		AppScreens.idle();
		assertTrue(popupTexts(main).isEmpty());
	}

	@Test
	public void j13TheThirdLaunchAsksForARating() throws Exception {
		connectedPhone().getSharedPreferences("BeboundPreferences", 0).edit().putInt("nbLaunch", 2).commit();
		MainActivity main = mainThrough(launcher());
		assertTrue(popupTexts(main).contains(main.getString(R.string.rate_popup_title)));
		main.findViewById(R.id.bt_rate_ok).performClick();
		AppScreens.idle();
		assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(popupTexts(main).isEmpty());
	}

	@Test
	public void j14FriendsAreInvitedBySms() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		RuntimeEnvironment.getApplication().getSharedPreferences("BeboundPreferences", 0).edit().putInt("nbLaunch", 5).commit();
		ServerLink[] link = new ServerLink[1];
		MainActivity main = AppScreens.main(link, 20);
		main.findViewById(R.id.bt_sponsor_ok).performClick();
		main.findViewById(R.id.lbl_sponsor_select_all).performClick();
		main.findViewById(R.id.bt_sponsor_ok).performClick();
		AppScreens.idle();
		assertTrue(link[0].lastSentSms().endsWith("http://invite.example/" + User.getConnectedUser(main).getUserPhoneNumber() + "/213770112233"));
		assertTrue(popupTexts(main).isEmpty());
	}

	@Test
	public void j15TheVersionIsReportedToTheServer() throws Exception {
		ServerLink[] link = new ServerLink[1];
		AppScreens.main(link, 20);
		answer(link[0]);
		assertEquals("pv1076", link[0].server.received().get(0).content);
	}

	@Test
	public void j16LowAndExpiredCreditLeadToTheRefill() throws Exception {
		final ServerLink[] link = new ServerLink[1];
		final MainActivity main = AppScreens.main(link, 20);
		link[0].server.balance = 3;
		answer(link[0]);
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return popupTexts(main).contains(main.getString(R.string.recharge_my_account));
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		main.findViewById(R.id.bt_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(popupTexts(main).isEmpty());

		// the expiry broadcast reaches the screen while another window is over it
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		main.sendOrderedBroadcast(new Intent("com.syvetec.android.custom.intent.action.NOTIFY").putExtra("notificationType", (short) 7), null);
		AppScreens.idle();
		assertTrue(popupTexts(main).contains(main.getString(R.string.popup_credit_expired_title)));
		main.findViewById(R.id.bt_recharge_beCredits).performClick();
		AppScreens.idle();
		assertTrue(fragment(main) instanceof DjezzyStoreFragment);
	}

	@Test
	public void j17EachHomeIconOpensItsScreen() throws Exception {
		Map<ActionBarConfig, Class<?>> screens = new LinkedHashMap<ActionBarConfig, Class<?>>();
		screens.put(ActionBarConfig.mail(), MailListFragment.class);
		screens.put(ActionBarConfig.rating(), WeatherHomeFragment.class);
		screens.put(ActionBarConfig.vb(), BeFindCategoriesFragment.class);
		screens.put(ActionBarConfig.twitter(), TwitterAddAccountFragment.class);
		screens.put(ActionBarConfig.currency(), CurrencyFragment.class);
		screens.put(ActionBarConfig.translate(), TranslateFragment.class);
		screens.put(ActionBarConfig.sos(), SosFragment.class);
		screens.put(ActionBarConfig.facebook(), FacebookConnectFragment.class);
		screens.put(ActionBarConfig.beMuslim(), OnboardingFragment.class); // blocked after 2015-10-31: a popup says so
		screens.put(ActionBarConfig.beFoot(), SportCalendarFragment.class);
		screens.put(ActionBarConfig.djezzyMain(), DjezzyMainFragment.class);
		screens.put(ActionBarConfig.djezzyStore(), DjezzyStoreFragment.class);
		screens.put(ActionBarConfig.beChat(), ChatIntroFragment.class);
		screens.put(ActionBarConfig.alternative(), SettingsHomeFragment.class);
		ServerLink[] link = new ServerLink[1];
		MainActivity main = AppScreens.main(link, 20);
		List<ActionBarConfig> grid = ActionBarConfig.homeScreenApps(main);
		assertEquals(screens.size(), grid.size());
		for (int i = 0; i < grid.size(); i++) {
			icons(main).get(i).performClick();
			AppScreens.idle();
			assertEquals(screens.get(grid.get(i)), fragment(main).getClass());
			if (grid.get(i).isSame(ActionBarConfig.beMuslim())) {
				assertTrue(popupTexts(main).contains(main.getString(R.string.muslim_popup_block_access_deadline_content)));
				main.dismissPopup();
			}
			main.showHomeFragment(false);
			AppScreens.idle();
		}

		main.showBeAppDetail(ActionBarConfig.defaultConfig());
		assertEquals(main.getString(R.string.comming_soon), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j18TheBottomMenuOpensTheScreensSettings() throws Exception {
		ServerLink[] link = new ServerLink[1];
		MainActivity main = AppScreens.main(link, 20);
		main.showBeAppDetail(ActionBarConfig.translate());
		AppScreens.idle();
		main.findViewById(R.id.bt_ab_menu).performClick();
		AppScreens.idle();
		ListView menu = (ListView) main.findViewById(R.id.wp_menu_list);
		assertEquals(main.getString(R.string.settings), ((MenuEntry) menu.getAdapter().getItem(0)).name);
		menu.performItemClick(null, 0, 0);
		AppScreens.idle();
		assertTrue(fragment(main) instanceof SettingsSectionFragment);

		// from the store's Settings, Home pops the store (its pager) back before going home
		main.showBeAppDetail(ActionBarConfig.djezzyStore());
		AppScreens.idle();
		AppScreens.menu(main, R.string.settings);
		assertTrue(fragment(main) instanceof SettingsHomeFragment);
		main.findViewById(R.id.bt_ab_home).performClick();
		AppScreens.idle();
		assertTrue(fragment(main) instanceof OnboardingFragment);
	}

	@Test
	public void j19ANotificationOpensItsScreen() throws Exception {
		Context context = connectedPhone();
		com.syvetec.android.library.bebound.database.Notification.notifyCreditExpiresSoon(context, 3600000L);
		AppScreens.idle();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertTrue(fragment(mainThrough(tapped)) instanceof DjezzyStoreFragment);
	}

	@Test
	public void j20AnUnmappedUserIsAskedToLinkTheNumber() throws Exception {
		ServerLink[] link = new ServerLink[1];
		final MainActivity main = AppScreens.main(link, 20);
		User user = User.getConnectedUser(main);
		String number = user.getUserPhoneNumber();
		user.setUserPhoneNumber("null");
		DatabaseManager.getEntityManager(main).persist(user);
		icons(main).get(0).performClick();
		AppScreens.idle();
		assertTrue(popupTexts(main).contains(main.getString(R.string.send_mapping_popup_title)));

		main.findViewById(R.id.bt_confirm_popup_success).performClick();
		answer(link[0]);
		assertEquals("pm " + user.getUserServerId(), link[0].server.received().get(0).content);
		waitUntilMapped(main);
		// the account of the id sent: its number comes back, the id stays the user's
		assertEquals(number, User.getConnectedUser(main).getUserPhoneNumber());
		assertEquals(user.getUserServerId(), User.getConnectedUser(main).getUserServerId());
	}

	@Test
	public void configureConnectsTheAccountsThenOpensTheMainScreen() throws Exception {
		// mail and Twitter are connected already, Facebook is left
		Context context = connectedPhone();
		Mailbox mailbox = new Mailbox(context);
		mailbox.setMailboxServerId((short) 1);
		mailbox.setMailboxName("Inbox");
		mailbox.setMailboxFilteredEmailLeft(0);
		mailbox.setMailboxUnfilteredEmailLeft(0);
		mailbox.addEnvironmentInDatabase(context);
		User user = User.getConnectedUser(context);
		user.setUserTwitterStatus(true);
		DatabaseManager.getEntityManager(context).persist(user);
		ConfigureActivity configure = Robolectric.buildActivity(ConfigureActivity.class).setup().get();
		configure.findViewById(R.id.bt_configure_start).performClick();
		AppScreens.idle();
		configure.findViewById(R.id.lbl_configure_befriends).performClick();
		Intent facebook = shadowOf(configure).getNextStartedActivity();
		assertTrue(fragment(Robolectric.buildActivity(MainActivity.class, facebook).setup().get()) instanceof FacebookConnectFragment);

		// the Facebook screen reports the account connected
		shadowOf(configure).receiveResult(facebook, Activity.RESULT_OK, new Intent());
		AppScreens.idle();
		assertTrue(fragment(configure) instanceof ConfigureEndFragment);
		assertEquals(MainActivity.class.getName(), next(configure).getComponent().getClassName());
	}

	/* ------------------------------------------------------------ rules the jobs rest on */

	@Test
	public void routeToNextScreenForwardsAConnectedUser() throws Exception {
		connectedPhone();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher()).setup().get();
		assertEquals(PresentationActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void creditAndValidityDecideWhereThePresentationGoes() throws Exception {
		Context context = connectedPhone();
		PresentationActivity withCredit = Robolectric.buildActivity(PresentationActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(withCredit).getNextStartedActivity().getComponent().getClassName());

		User user = User.getConnectedUser(context);
		user.setUserBeMilesValidityDate(new Date(System.currentTimeMillis() - 60000));
		DatabaseManager.getEntityManager(context).persist(user);
		assertTrue(fragment(Robolectric.buildActivity(PresentationActivity.class).setup().get()) instanceof BuyPackFragment);

		user.setUserBeMilesValidityDate(new Date(System.currentTimeMillis() + 60000));
		user.setUserBeMiles(0L);
		DatabaseManager.getEntityManager(context).persist(user);
		assertTrue(fragment(Robolectric.buildActivity(PresentationActivity.class).setup().get()) instanceof BuyPackFragment);

		user.setUserBeMiles(20L);
		user.setUserPhoneNumber("null");
		DatabaseManager.getEntityManager(context).persist(user);
		assertTrue(fragment(Robolectric.buildActivity(PresentationActivity.class).setup().get()) instanceof PresentationFragment);
	}

	@Test
	public void launchCountersShowTheRatingOnceMappedAndTheInvitationOnce() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Context context = connectedPhone();
		User user = User.getConnectedUser(context);
		user.setUserPhoneNumber("null");
		DatabaseManager.getEntityManager(context).persist(user);
		context.getSharedPreferences("BeboundPreferences", 0).edit().putInt("nbLaunch", 2).commit();
		Activity login = Robolectric.buildActivity(LoginActivity.class, launcher()).setup().get();
		assertEquals(3, login.getSharedPreferences("BeboundPreferences", 0).getInt("nbLaunch", 0));
		next(login); // its database thread has ended: it forwards the user
		MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppScreens.idle();
		assertTrue(popupTexts(third).isEmpty());

		context.getSharedPreferences("BeboundPreferences", 0).edit().putInt("nbLaunch", 5).commit();
		assertTrue(popupTexts(mainScreen()).contains(context.getString(R.string.sponsor_popup_title)));
		assertTrue(popupTexts(mainScreen()).isEmpty());
		assertEquals(1076, context.getSharedPreferences("bbPrefs", 0).getInt("lastVersionNumberSentToServer", 0));
	}

	/* ------------------------------------------------------------ helpers */

	/** A phone book with one friend. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone._ID,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER });
			cursor.addRow(new Object[] { 1, "Ann", "0770 11 22 33" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A Djezzy phone (SIM serial and line number known) whose user is connected, with credit; no data network. */
	private static Context connectedPhone() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppState.reset();
		AppState.djezzySim(context);
		AppState.offline(context);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimSerialNumber("1234567890");
		shadowOf(tm).setLine1Number("+213770123456");
		AppState.connectedUser(context, new ServerLink(context).server, 20);
		return context;
	}

	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), LoginActivity.class.getName());
	}

	/** The main screen a connected user reaches from LoginActivity opened with this intent (through PresentationActivity). */
	private static MainActivity mainThrough(Intent intent) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimSerialNumber("1234567890");
		shadowOf(tm).setLine1Number("+213770123456");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		PresentationActivity presentation = Robolectric.buildActivity(PresentationActivity.class, next(login)).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(presentation)).setup().get();
		AppScreens.idle();
		return main;
	}

	private static MainActivity mainScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppScreens.idle();
		return main;
	}

	/** The login screen of a Djezzy SIM once its start has ended (the database is made on a thread of its own). */
	private static Activity loginScreen() throws Exception {
		final AbstractLoginActivity login = (AbstractLoginActivity) AppStart.start("60302");
		ServerLink.waitUntil(() -> AbstractLoginActivity.isLoginStarted(login));
		return login;
	}

	/** The login screen's Launch was tapped: the presentation it opens, on its first page (not answered yet). */
	private static PresentationActivity launched(ServerLink[] link) throws Exception {
		Activity login = loginScreen();
		link[0] = new ServerLink(login);
		login.findViewById(R.id.bt_login_launch_bebound).performClick();
		final PresentationActivity presentation = Robolectric.buildActivity(PresentationActivity.class, next(login)).setup().get();
		ServerLink.waitUntil(() -> presentation.findViewById(R.id.bt_presentation_skip) != null);
		return presentation;
	}

	/** The server answers the app's last SMS; waits until the app has handled the reply on its own thread. */
	private static void answer(ServerLink link) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		int[] handled = handledReplies(context);
		link.answerLastSms();
		ServerLink.waitUntil(() -> handled[0] > 0);
	}

	/** Counts the replies the app handles from now on (the reply thread ends with this broadcast). */
	private static int[] handledReplies(Context context) {
		final int[] handled = { 0 };
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				handled[0]++;
			}
		}, new IntentFilter("bebound.responseReceived"));
		return handled;
	}

	/** The activity the screen starts (the app starts some from its own threads). */
	private static Intent next(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	private static void waitUntilMapped(final Context context) throws Exception {
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				User user = User.getConnectedUser(context);
				return user != null && user.getUserIsMapped();
			}
		});
	}

	private static Fragment fragment(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static List<String> texts(Activity activity) {
		return AppStart.texts(activity.getWindow().getDecorView());
	}

	private static List<String> popupTexts(MainActivity main) {
		return AppStart.texts(main.findViewById(R.id.popup_container));
	}

	private static List<IconView> icons(MainActivity main) {
		List<IconView> icons = new ArrayList<IconView>();
		collectIcons(main.findViewById(R.id.grid_home), icons);
		return icons;
	}

	private static void collectIcons(View view, List<IconView> icons) {
		if (view instanceof IconView) {
			icons.add((IconView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectIcons(((ViewGroup) view).getChildAt(i), icons);
			}
		}
	}
}
