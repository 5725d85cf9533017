package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.be.djezzy.R;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.MessagingServer;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.AppStart;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ConfigNumber;
import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.syvetec.android.library.bebound.database.Provider;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Sms;
import com.syvetec.android.library.bebound.database.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Jobs J55-J66: SOS calls and alerts, the Djezzy space and store, the settings screens, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SosStoreSettingsJobsTest {

	private final ServerLink[] link = new ServerLink[1];

	/** Lets the main thread run what is due within ms (animations, delayed tasks). */
	private static void settle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The screen the app shows. */
	private static Fragment screen(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** The server answers the app's last SMS; the request it read. */
	private String answered() {
		link[0].answerLastSms();
		AppScreens.idle();
		List<MessagingServer.Incoming> received = link[0].server.received();
		return received.get(received.size() - 1).content;
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		AppScreens.idle();
	}

	@Test
	public void emergencyNumbersAskThenCall() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		activity.showBeAppDetail(ActionBarConfig.sos());
		AppScreens.idle();
		SosFragment sos = (SosFragment) screen(activity);
		int[] entries = { R.id.police, R.id.pompier, R.id.cb, R.id.samu };
		String[] numbers = { "17", "14", "1055", "19" };
		for (int i = 0; i < entries.length; i++) {
			click(sos.getView(), entries[i]);
			assertNotNull(sos.confirmPopup.getParent());
			assertTrue(((TextView) sos.confirmPopup.findViewById(R.id.sos_popup_call_confirm_question)).getText().toString().contains("(" + numbers[i] + ")"));
			assertNull(shadowOf(activity).getNextStartedActivity());
			click(sos.confirmPopup, R.id.sos_button_confirm_yes);
			Intent call = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + numbers[i], call.getDataString());
			settle(500);
		}
	}

	/**
	 * The phone's address book: contacts, their numbers and addresses in one in-memory database,
	 * queried with the app's own selections (column names as in ContactsContract).
	 */
	public static class AddressBook extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table contacts (_id integer primary key, display_name text, has_phone_number integer)");
			db.execSQL("create table phones (contact_id integer, data1 text, data2 integer)");
			db.execSQL("create table emails (contact_id integer, data1 text)");
			return true;
		}

		void add(long id, String name, String phone, String email) {
			db.execSQL("insert into contacts values (?, ?, ?)", new Object[] { id, name, phone == null ? 0 : 1 });
			if (phone != null) {
				db.execSQL("insert into phones values (?, ?, 2)", new Object[] { id, phone });
			}
			if (email != null) {
				db.execSQL("insert into emails values (?, ?)", new Object[] { id, email });
			}
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String table = uri.getLastPathSegment();
			return db.query(table, projection, selection, args, null, null, order);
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

	/** The alert home screen, from the SOS screen's alert entry. */
	private AlertHomeFragment alertHome(MainActivity activity) {
		activity.showBeAppDetail(ActionBarConfig.sos());
		AppScreens.idle();
		click(screen(activity).getView(), R.id.alert);
		return (AlertHomeFragment) screen(activity);
	}

	private static List<EmergencyContact> contacts(MainActivity activity) {
		List<EmergencyContact> list = new ArrayList<EmergencyContact>();
		ResultList all = EmergencyAlertHelper.getAllContacts(activity);
		for (int i = 0; i < all.size(); i++) {
			list.add((EmergencyContact) all.get(i));
		}
		return list;
	}

	@Test
	public void emergencyContactsAreAddedAndRemoved() throws Exception {
		AddressBook book = Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		book.add(3, "Amina", "0661000003", "amina@example.org");
		book.add(4, "Bilal", "0661000004", null);
		MainActivity activity = AppScreens.main(link, 100);
		AlertHomeFragment home = alertHome(activity);

		// from the phone's contacts
		click(home.getView(), R.id.layout_alert_search_bar);
		click(home.contactPopup, R.id.sos_button_my_directory);
		settle(500);
		ContactDirectoryFragment directory = (ContactDirectoryFragment) screen(activity);
		ListView rows = (ListView) directory.getView().findViewById(R.id.list_contact_libery);
		assertEquals(2, rows.getAdapter().getCount());
		click(rows.getAdapter().getView(0, null, rows), R.id.cb_select_contact);
		EmergencyContact amina = contacts(activity).get(0);
		assertEquals("Amina", amina.getEmergencyContactDisplayName());
		assertEquals("0661000003", amina.getEmergencyContactPhoneNumber());
		assertEquals("amina@example.org", amina.getEmergencyContactEmailAddress());
		assertEquals("m ar 0 0 amina@example.org Amina", answered());
		assertEquals("mail amina@example.org added Amina", link[0].server.alerts.alerts().get(0));

		// a new one: no SMS without a number
		activity.onBackPressed();
		settle(500);
		home = (AlertHomeFragment) screen(activity);
		click(home.getView(), R.id.layout_alert_search_bar);
		click(home.contactPopup, R.id.sos_button_create_new);
		settle(500);
		NewContactFragment form = (NewContactFragment) screen(activity);
		((EditText) form.getView().findViewById(R.id.txt_sos_contact_name)).setText("Karim");
		click(form.getView(), R.id.cb_alert_sms);
		assertFalse(form.smsCheckBox.isChecked());
		form.phoneField.setText("0550123456");
		click(form.getView(), R.id.cb_alert_sms);
		assertTrue(form.smsCheckBox.isChecked());
		click(form.getView(), R.id.button_ok);
		settle(500);
		assertEquals(2, contacts(activity).size());
		assertEquals("0550123456", contacts(activity).get(1).getEmergencyContactPhoneNumber());

		// removed by a swipe on the alert home list
		home = (AlertHomeFragment) screen(activity);
		ListView list = (ListView) home.getView().findViewById(R.id.list_sos_alert_launch_contacts);
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, row.getWidth() / 2f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, row.getWidth() - 5, y, 0));
		settle(3000);
		assertEquals(1, contacts(activity).size());
		assertEquals("Karim", contacts(activity).get(0).getEmergencyContactDisplayName());
		assertEquals("m ar 0 1 amina@example.org Amina", answered());
		assertEquals("mail amina@example.org removed Amina", link[0].server.alerts.alerts().get(1));
	}

	private static EmergencyContact contact(MainActivity activity, String name, String phone, String email) {
		EmergencyContact contact = new EmergencyContact(activity);
		contact.setEmergencyContactPhoneId(-1L);
		contact.setEmergencyContactDisplayName(name);
		contact.setEmergencyContactPhoneNumber(phone);
		contact.setEmergencyContactEmailAddress(email);
		contact.setEmergencyContactSmsSend(phone != null);
		contact.setEmergencyContactEmailSend(email != null);
		contact.setEmergencyContactIsFavorite(false);
		contact.setEmergencyContactWantToNotify(true);
		return EmergencyAlertHelper.saveContact(activity, contact);
	}

	@Test
	public void emergencyContactIsRenamedWhenFiveAreSaved() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		for (int i = 1; i <= 5; i++) {
			contact(activity, "Contact " + i, "066100000" + i, null);
		}
		AlertHomeFragment home = alertHome(activity);
		// the user opens the third contact, changes its name and saves
		ListView list = (ListView) home.getView().findViewById(R.id.list_sos_alert_launch_contacts);
		list.performItemClick(list.getChildAt(2), 2, 0);
		settle(500);
		NewContactFragment form = (NewContactFragment) screen(activity);
		((EditText) form.getView().findViewById(R.id.txt_sos_contact_name)).setText("Nadia");
		click(form.getView(), R.id.button_ok);
		settle(500);
		assertEquals(5, contacts(activity).size());
		assertEquals("Nadia", contacts(activity).get(2).getEmergencyContactDisplayName());
		assertEquals("0661000003", contacts(activity).get(2).getEmergencyContactPhoneNumber());
		home = (AlertHomeFragment) screen(activity);
		list = (ListView) home.getView().findViewById(R.id.list_sos_alert_launch_contacts);
		assertTrue(AppStart.texts(list.getChildAt(2)).contains("Nadia"));
	}

	/** The texts of the SMS the app sent to a number (not requests to the server). */
	private static List<String> smsTo(MainActivity activity, String number) {
		List<String> texts = new ArrayList<String>();
		ResultList sent = DatabaseManager.getEntityManager(activity).getRepository(Sms.class).findBy(new Where("smsDestinationAddress", number), null);
		for (int i = 0; i < sent.size(); i++) {
			texts.add(((Sms) sent.get(i)).getSmsContent());
		}
		return texts;
	}

	@Test
	public void alertIsLaunchedThenStopped() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		new LocationUpdateListener(activity).onLocationChanged((Location) null);
		contact(activity, "Amina", "0661000003", "amina@example.org");
		contact(activity, "Bilal", "0661000004", null);
		AlertHomeFragment home = alertHome(activity);
		click(home.getView(), R.id.button_besos_alert);
		ViewGroup popup = (ViewGroup) home.locationInput.getParent().getParent();
		((Spinner) popup.findViewById(R.id.select_reason)).setSelection(1);
		home.locationInput.setText("Place du 1er Mai, Alger");
		click(popup, R.id.btn_launch_alert);
		settle(500);

		assertEquals(Arrays.asList("SOS! I need help (Accident). I am at: Place du 1er Mai, Alger"), smsTo(activity, "0661000004"));
		assertEquals(smsTo(activity, "0661000004"), smsTo(activity, "0661000003"));
		assertEquals("m al 0 2 amina@example.org\nPlace du 1er Mai, Alger", answered());
		assertEquals("mail amina@example.org reason 2 at Place du 1er Mai, Alger", link[0].server.alerts.alerts().get(0));
		LaunchedAlertFragment launched = (LaunchedAlertFragment) screen(activity);
		assertEquals(2, ((ViewGroup) launched.getView().findViewById(R.id.list_sos_alert_launch_contacts)).getChildCount());
		assertTrue(EmergencyAlertHelper.isEmergencyAlertActive(activity));

		click(launched.getView(), R.id.btn_annule);
		click(launched.popupView, R.id.sos_button_confirm_yes);
		settle(500);
		assertFalse(EmergencyAlertHelper.isEmergencyAlertActive(activity));
		assertEquals(activity.getString(R.string.sos_alert_sms_text), smsTo(activity, "0661000004").get(1));
		assertEquals(2, smsTo(activity, "0661000003").size());
		assertEquals("m al 0 1 amina@example.org 200 200", answered());
		assertEquals("mail amina@example.org reason 1 at 200,200", link[0].server.alerts.alerts().get(1));
	}

	/** The Djezzy space (support and shops tabs), as the home grid opens it. */
	private static DjezzyMainFragment djezzySpace(MainActivity activity) {
		activity.showBeAppDetail(ActionBarConfig.djezzyMain());
		settle(1500);
		return (DjezzyMainFragment) screen(activity);
	}

	@Test
	public void supportDialsAndWrites() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		DjezzyMainFragment space = djezzySpace(activity);
		space.tabViews[0].performClick();
		settle(500);
		View support = space.createPagerAdapter().getItem(0).getView();
		int[] buttons = { R.id.djezzy_support_phone_button1, R.id.djezzy_support_phone_button2, R.id.djezzy_support_phone_button3 };
		String[] numbers = { "777", "505", "788" };
		for (int i = 0; i < buttons.length; i++) {
			click(support, buttons[i]);
			Intent dial = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:" + numbers[i], dial.getDataString());
		}
		((EditText) support.findViewById(R.id.subject_edit_text)).setText("Recharge");
		((EditText) support.findViewById(R.id.content_edit_text)).setText("My refill did not arrive.");
		click(support, R.id.button_send);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Recharge", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("My refill did not arrive.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theNearestShippedShopComesFirst() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		DjezzyMainFragment space = djezzySpace(activity);
		space.tabViews[0].performClick();
		settle(500);
		space.tabViews[1].performClick();
		settle(500);
		// a phone in Constantine, south of the centre
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(36.3400);
		here.setLongitude(6.6200);
		shadowOf(locations).simulateLocation(here);
		AppScreens.idle();

		DjezzyShopsFragment shops = (DjezzyShopsFragment) space.createPagerAdapter().getItem(1);
		View first = shops.shopAdapter.getView(0, null, shops.shopList);
		assertEquals("Espace Djezzy Constantine", ((TextView) first.findViewById(R.id.lbl_djezzy_shop_name)).getText().toString());
		assertEquals("8 Rue Abane Ramdane, Constantine", ((TextView) first.findViewById(R.id.lbl_djezzy_shop_address)).getText().toString());
	}

	/** The popup the app shows, or null. */
	private static View popup(MainActivity activity) {
		ViewGroup container = AbstractMainActivity.getPopupContainer(activity);
		return container.getChildCount() == 0 ? null : container.getChildAt(0);
	}

	/** The refill tab of the store, as the home grid opens it (past its first-visit splash and tutorial). */
	private static DjezzyStoreFragment2 store(MainActivity activity) {
		activity.showBeAppDetail(ActionBarConfig.djezzyStore());
		settle(3500);
		return (DjezzyStoreFragment2) ((DjezzyStoreFragment) screen(activity)).createPagerAdapter().getItem(0);
	}

	/** A tap on a pack of the refill tab: its popup, or the pending-purchase question. */
	private static View tapPack(MainActivity activity, DjezzyStoreFragment2 refill, int pack) {
		ViewGroup packs = (ViewGroup) refill.getView().findViewById(R.id.packs_list);
		click(packs.getChildAt(pack), R.id.pack_container);
		return popup(activity);
	}

	@Test
	public void unpaidRefillKeepsTheBalance() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		link[0].server.balance = 100;
		DjezzyStoreFragment2 refill = store(activity);
		TextView balance = (TextView) refill.getView().findViewById(R.id.be_miles_left_text_view);
		assertEquals("100", balance.getText().toString());

		click(tapPack(activity, refill, 0), R.id.bt_buy_pack);
		assertEquals(activity.getString(R.string.waiting_buy_pack), ((TextView) popup(activity).findViewById(R.id.lbl_information_popup_text)).getText().toString());
		assertEquals("pr", answered());
		String failure = activity.getString(R.string.failure_sms_notice);
		ServerLink.waitUntil(() -> failure.equals(((TextView) popup(activity).findViewById(R.id.lbl_information_popup_text)).getText().toString()));
		assertEquals("100", balance.getText().toString());
		assertEquals(100, User.getConnectedUser(activity).getUserBeMiles());

		// a second refill, unanswered: the next one within 5 minutes is held
		click(tapPack(activity, refill, 1), R.id.bt_buy_pack);
		View held = tapPack(activity, refill, 2);
		assertEquals(activity.getString(R.string.purchase_in_progress_title), ((TextView) held.findViewById(R.id.lbl_confirm_popup_title)).getText().toString());
	}

	@Test
	public void accountShowsBalanceValidityAndHistory() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		link[0].server.balance = 80;
		ServerResponseHandler.sendPcCommand(activity, "a@example.org", "password1");
		answered();
		ServerLink.waitUntil(() -> User.getConnectedUser(activity).getUserBeMiles() == 80);
		DjezzyStoreFragment store = (DjezzyStoreFragment) store(activity).getParentFragment();
		store.tabViews[1].performClick();
		settle(500);
		View account = store.createPagerAdapter().getItem(1).getView();
		assertEquals("80", ((TextView) account.findViewById(R.id.lbl_djezzy_account_credits_left)).getText().toString());
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(User.getConnectedUser(activity).getUserBeMilesValidityDate()),
				((TextView) account.findViewById(R.id.lbl_djezzy_account_credits_validity)).getText().toString());
		ListView history = (ListView) account.findViewById(R.id.list_djezzy_my_account);
		assertEquals(1 + history.getHeaderViewsCount(), history.getAdapter().getCount());
		View row = history.getAdapter().getView(history.getHeaderViewsCount(), null, history);
		assertEquals(activity.getString(R.string.djezzy_history_request), ((TextView) row.findViewById(R.id.lbl_djezzy_history_title)).getText().toString());
		assertEquals("Balance: 80 BE-FLEXY", ((TextView) row.findViewById(R.id.lbl_djezzy_history_balance)).getText().toString());
	}

	/** The settings home, as the app list opens it. */
	private static SettingsHomeFragment settings(MainActivity activity) {
		activity.showBeAppDetail(ActionBarConfig.settings());
		settle(500);
		return (SettingsHomeFragment) screen(activity);
	}

	/** The screen a row of a settings screen opens. */
	private static Fragment open(MainActivity activity, Fragment from, int row) {
		click(from.getView(), row);
		settle(500);
		return screen(activity);
	}

	/** A user of another operator (the app's own account and mode settings are theirs). */
	private static void otherOperator(MainActivity activity) {
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimOperator("60301");
		shadowOf(phone).setNetworkOperator("60301");
	}

	/**
	 * A user of another operator whose number the server has not mapped yet (the app's placeholder
	 * number), with two providers for the SIM's network: dz-Alpha, configured for it, and dz-Beta.
	 */
	private static void notMappedOnAnotherNetwork(MainActivity activity) {
		otherOperator(activity);
		User user = User.getConnectedUser(activity);
		user.setUserPhoneNumber("null");
		DatabaseManager.getEntityManager(activity).persist(user);
		long[] ids = new long[2];
		for (int i = 0; i < 2; i++) {
			Provider provider = new Provider(activity);
			provider.setProviderName(i == 0 ? "dz-Alpha" : "dz-Beta");
			provider.setProviderDestinationAddress("+21355500000" + i);
			provider.setProviderCountryRestriction("dz");
			DatabaseManager.getEntityManager(activity).persist(provider);
			ids[i] = provider.getProviderId();
		}
		ConfigNumber config = new ConfigNumber(activity);
		config.setConfigNumberSimCountryIsoCode("dz");
		config.setConfigNumberSimMccMnc("60301");
		config.setConfigNumberNetworkCountryIsoCode("dz");
		config.setConfigNumberNetworkMccMnc("60301");
		config.setConfigNumberProviderId(ids[0]);
		DatabaseManager.getEntityManager(activity).persist(config);
	}

	@Test
	public void appListOpensEachAppsSettings() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		Class<?>[] screens = { MailboxListSettingsFragment.class, SettingsOptionsFragment.class, MeteringSettingsFragment.class,
				SettingsTwitterFragment.class, CurrencySettingsFragment.class, SettingsSectionFragment.class, SosSettingsFragment.class,
				FriendsSettingsFragment.class, MuslimSettingsFragment.class, ChatSettingsFragment.class };
		for (int i = 0; i < screens.length; i++) {
			ViewGroup apps = (ViewGroup) settings(activity).getView().findViewById(R.id.linear_List_setting_home_applications);
			assertEquals(screens.length, apps.getChildCount());
			apps.getChildAt(i).performClick();
			settle(500);
			assertEquals(screens[i], screen(activity).getClass());
		}
	}

	@Test
	public void emailAndPasswordAreChanged() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		otherOperator(activity);
		SettingsHomeFragment home = settings(activity);
		SettingsMyAccountFragment account = (SettingsMyAccountFragment) open(activity, home, R.id.rlt_settings_account);
		account.emailField.setText("new@example.org");
		account.passwordField.setText("s3cret-pass");
		click(account.getView(), R.id.bt_settings_my_account_save_change);
		assertEquals("pc new@example.org\ns3cret-pass", answered());
		ServerLink.waitUntil(() -> screen(activity) == home);
		assertEquals("new@example.org", link[0].server.accountExtras.email);
		assertEquals("s3cret-pass", link[0].server.accountExtras.password);
		assertEquals(activity.getString(R.string.success_my_account_changed), ShadowToast.getTextOfLatestToast());
		assertEquals(home, screen(activity));
	}

	@Test
	public void languageVibrationAndVersionSettings() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		SettingsHomeFragment home = settings(activity);
		Fragment general = open(activity, home, R.id.rlt_settings_general);
		SettingsLanguageFragment language = (SettingsLanguageFragment) open(activity, general, R.id.rlt_settings_language);
		ListView languages = (ListView) language.getView().findViewById(R.id.list_language);
		int french = language.languageItems.indexOf(activity.getString(R.string.language_fr));
		languages.performItemClick(languages.getChildAt(french), french, french);
		settle(500);
		assertEquals(2, activity.getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE).getInt("currentLanguage", -1));
		assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
		// the settings screen it goes back to is in French
		ViewGroup row = (ViewGroup) screen(activity).getView().findViewById(R.id.rlt_settings_language);
		assertEquals("Langue", ((TextView) row.getChildAt(0)).getText().toString());

		SettingsInformationFragment information = (SettingsInformationFragment) open(activity, screen(activity), R.id.rlt_settings_information);
		assertTrue(((TextView) information.getView().findViewById(R.id.lbl_number_of_version)).getText().toString().startsWith(
				activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName + " - V"));

		activity.onBackPressed();
		activity.onBackPressed();
		settle(500);
		SettingsPushFragment push = (SettingsPushFragment) open(activity, screen(activity), R.id.rlt_settings_push);
		click(push.getView(), R.id.cb_vibrator);
		assertFalse(push.vibratorCheckBox.isChecked());
		assertFalse(AppUtils.isVibrationEnabled(activity));
		ServerResponseHandler.sendPcCommand(activity, "a@example.org", "password1");
		answered();
		assertEquals(0, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// the currency screen: its subtitle, and the names its suggestions show, in French
		activity.showBeAppDetail(ActionBarConfig.currency());
		settle(500);
		assertEquals("Convertir un montant", ((TextView) activity.findViewById(R.id.lbl_ab_subtitle)).getText().toString());
		AutoCompleteTextView from = (AutoCompleteTextView) screen(activity).getView().findViewById(R.id.actxt_1_be_currency);
		from.setText("USD");
		ServerLink.waitUntil(() -> from.getAdapter().getCount() == 1);
		assertEquals("USD - Dollar américain", ((TextView) from.getAdapter().getView(0, null, null)).getText().toString());
	}

	@Test
	public void mappingRequestIsSentThenTheProviderKept() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		notMappedOnAnotherNetwork(activity);
		BeboundModeFragment mode = (BeboundModeFragment) open(activity, settings(activity), R.id.rlt_settings_mode_BB);
		assertEquals(activity.getString(R.string.settings_send_mapping_request), mode.mappingButton.getText().toString());
		click(mode.getView(), R.id.bt_send_mapping_request);
		Long id = User.getConnectedUser(activity).getUserServerId();
		assertEquals("pm " + id, answered());
		BeboundModeFragment requesting = mode;
		ServerLink.waitUntil(() -> !requesting.isLoaderShown());
		assertTrue(User.getConnectedUser(activity).getUserIsMapped());
		assertEquals(id, User.getConnectedUser(activity).getUserServerId());
		assertEquals(activity.getString(R.string.save_new_change), mode.mappingButton.getText().toString());

		// the provider configured for the SIM is shown; another one is chosen and kept
		assertEquals("dz-Alpha", mode.providerSpinner.getSelectedItem());
		mode.providerSpinner.setSelection(1);
		settle(100);
		String sent = link[0].lastSentSms();
		click(mode.getView(), R.id.bt_send_mapping_request);
		assertEquals(((Provider) mode.providerList.get(1)).getProviderId(), AppLog.getStoredUserId(activity));
		assertEquals(sent, link[0].lastSentSms());
		mode = (BeboundModeFragment) open(activity, settings(activity), R.id.rlt_settings_mode_BB);
		assertEquals("dz-Beta", mode.providerSpinner.getSelectedItem());
	}

	@Test
	public void homeScreenTogglesAreKept() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		ActionBarConfig[] apps = { ActionBarConfig.mail(), ActionBarConfig.find(), ActionBarConfig.twitter(), ActionBarConfig.currency(),
				ActionBarConfig.sos(), ActionBarConfig.friends(), ActionBarConfig.chat(), ActionBarConfig.muslim() };
		int[] rows = { 0, 2, 3, 4, 6, 7, 9, 8 };
		for (int i = 0; i < apps.length; i++) {
			ViewGroup list = (ViewGroup) settings(activity).getView().findViewById(R.id.linear_List_setting_home_applications);
			list.getChildAt(rows[i]).performClick();
			settle(500);
			CheckBox shown = (CheckBox) screen(activity).getView().findViewById(R.id.cb_display_home_screen);
			assertTrue(shown.isChecked());
			shown.performClick();
			activity.onBackPressed();
			settle(500);
			assertFalse(apps[i].isOnHomeScreen(activity));
		}
		assertEquals(Arrays.asList(ActionBarConfig.rating(), ActionBarConfig.translate(), ActionBarConfig.getSport(), ActionBarConfig.getSupport(),
				ActionBarConfig.getAccount(), ActionBarConfig.settings()), ActionBarConfig.homeScreenApps(activity));
	}

	/* ------------------------------------------------------------------ rules */

	@Test
	public void storeLeftDuringItsSplash() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		activity.showBeAppDetail(ActionBarConfig.djezzyStore());
		settle(1000);
		activity.onBackPressed();
		AppScreens.idle();
		activity.onBackPressed();
		settle(3000);
		assertTrue(screen(activity) instanceof OnboardingFragment);
		// the splash and tutorial come on the next visit
		assertNotNull(store(activity));
		assertEquals(activity.getString(R.string.welcome_popup_my_account), ((TextView) popup(activity).findViewById(R.id.text_view_tutorial)).getText().toString());
	}

	@Test
	public void alertTextsFollowTheReasonAndThePlace() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		contact(activity, "Bilal", "0661000004", null);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(36.75);
		here.setLongitude(3.05);
		new LocationUpdateListener(activity).onLocationChanged(here);
		EmergencyAlertHelper.sendEmergencyAlert(activity, false, "", AlertHomeFragment.toReasonId(4));
		EmergencyAlertHelper.sendEmergencyAlert(activity, false, "", AlertHomeFragment.toReasonId(0));
		new LocationUpdateListener(activity).onLocationChanged((Location) null);
		EmergencyAlertHelper.sendEmergencyAlert(activity, false, "Bab Ezzouar", AlertHomeFragment.toReasonId(9));
		EmergencyAlertHelper.sendEmergencyAlert(activity, false, "Bab Ezzouar", AlertHomeFragment.toReasonId(0));
		EmergencyAlertHelper.closeEmergencyAlert(activity, true);
		assertEquals(Arrays.asList("SOS! I need help (Medical emergency). My position: https://maps.google.com/?q=36.75,3.05",
				"SOS! I need help. My position: https://maps.google.com/?q=36.75,3.05",
				"SOS! I need help (Other danger). I am at: Bab Ezzouar",
				"SOS! I need help. I am at: Bab Ezzouar",
				"Emergency! I need help. This alert was sent from my phone."), smsTo(activity, "0661000004"));
	}

	@Test
	public void aPurchaseIsPendingFiveMinutesUntilAnswered() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		assertFalse(DjezzyStoreFragment2.hasPendingPurchase(activity));
		Request first = MilesExpiryModule.requestMiles(activity, "770000001");
		assertTrue(DjezzyStoreFragment2.hasPendingPurchase(activity));
		answered();
		assertNotNull(first.findResponse());
		assertFalse(DjezzyStoreFragment2.hasPendingPurchase(activity));

		Request second = MilesExpiryModule.requestMiles(activity, "770000002");
		assertTrue(DjezzyStoreFragment2.hasPendingPurchase(activity));
		second.setRequestDate(new Date(System.currentTimeMillis() - 301000L));
		DatabaseManager.getEntityManager(activity).persist(second);
		assertFalse(DjezzyStoreFragment2.hasPendingPurchase(activity));
	}

	@Test
	public void mappingRequestIsNotRepeatedInFlight() throws Exception {
		MainActivity activity = AppScreens.main(link, 100);
		notMappedOnAnotherNetwork(activity);
		BeboundModeFragment mode = (BeboundModeFragment) open(activity, settings(activity), R.id.rlt_settings_mode_BB);
		click(mode.getView(), R.id.bt_send_mapping_request);
		String sent = link[0].lastSentSms();
		click(mode.getView(), R.id.bt_send_mapping_request);
		assertEquals(activity.getString(R.string.login_register_before_timeout), AppScreens.toast());
		assertEquals(sent, link[0].lastSentSms());
		assertEquals("pm " + User.getConnectedUser(activity).getUserServerId(), answered());
		assertEquals(1, link[0].server.received().size());
	}
}
