package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.be.djezzy.R;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.AppState;
import com.be.djezzy.server.MessagingServer;
import com.be.djezzy.server.ServerLink;
import com.belveren.connectivity.service.ListenersService;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.bebound.DownloadService;
import com.syvetec.android.library.bebound.database.Download;
import com.syvetec.android.library.bebound.database.Flight;
import com.syvetec.android.library.bebound.database.PathInstruction;
import com.syvetec.android.library.bebound.database.PathRequest;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Stock;
import com.syvetec.android.library.bebound.database.StockValue;
import com.syvetec.android.library.bebound.database.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** The app's receivers and services (J74-J82) sent their intents, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	private static final String NOTIFY = "com.syvetec.android.custom.intent.action.NOTIFY";

	private Context context;
	private ServerLink link;
	private EntityManager em;
	private TelephonyManager tm;
	private final List<ConnectionStatus> statuses = new ArrayList<ConnectionStatus>();
	private final ConnectivityListener recorder = new ConnectivityListener() {
		@Override
		public void onConnectionChanged(ConnectionStatus status) {
			statuses.add(status);
		}
	};

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AppState.reset();
		AppState.djezzySim(context);
		AppState.offline(context);
		link = new ServerLink(context);
		em = DatabaseManager.getEntityManager(context);
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// listeners of an earlier test's phone are gone
		clearStatic(PhoneStateMonitor.class, "instance");
		clearStatic(ListenersService.class, "tm");
		ConnectivityHelper.addListener(recorder);
	}

	@After
	public void tearDown() {
		ConnectivityHelper.removeListener(recorder);
		DatabaseManager.setEnvironment("release");
	}

	private static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	private void broadcast(Intent intent) {
		context.sendBroadcast(intent);
		AppScreens.idle();
	}

	private static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/** The networks the system reports, one by one (Robolectric's default has mobile data). */
	private void networks(boolean wifi, boolean mobile) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (wifi) {
			AppState.wifi(context);
		} else {
			AppState.offline(context);
		}
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
	}

	private void serviceState(int state) {
		ServiceState serviceState = new ServiceState();
		serviceState.setState(state);
		shadowOf(tm).setServiceState(serviceState);
		AppScreens.idle();
	}

	private Intent connectivityChange(int type, boolean connected) {
		return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(type, connected));
	}

	/** The alarm of the given NOTIFY type, or null. */
	private ShadowAlarmManager.ScheduledAlarm notifyAlarm(int type) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (NOTIFY.equals(intent.getAction()) && intent.getShortExtra("notificationType", (short) -1) == type) {
				return alarm;
			}
		}
		return null;
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private Request reload(Request request) {
		return em.getRepository(Request.class).findOneById(request.getRequestId());
	}

	private List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		Intent started;
		while ((started = shadowOf((Application) context).getNextStartedService()) != null) {
			names.add(started.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void connectivityChangesAreFollowedAndWaitingRequestsSentInCoverage() throws Exception {
		AppState.connectedUser(context, link.server, 20);
		PhoneStateMonitor.serviceState = ServiceState.STATE_OUT_OF_SERVICE;
		networks(false, false);
		tm.listen(PhoneStateMonitor.getInstance(context), PhoneStateListener.LISTEN_SERVICE_STATE);

		// the network is lost: a reminder is set for a day later
		broadcast(connectivityChange(ConnectivityManager.TYPE_WIFI, false));
		assertFalse(NetworkState.isWifiConnected());
		assertNotNull(notifyAlarm(com.syvetec.android.library.bebound.database.Notification.TYPE_PROMOTE_LOST_CONNECTION));

		// out of coverage a request waits, and goes by SMS once the phone is in service
		Request request = RequestDispatcher.createRequest(context, "t en fr hello".getBytes(), TranslateManager.class.getName(), null);
		assertEquals(Request.STATUS_WAITING_COVERAGE, reload(request).getRequestStatus());
		assertNull(link.lastSentSms());
		serviceState(ServiceState.STATE_IN_SERVICE);
		assertEquals("t en fr hello", link.server.readSms(link.lastSentSms()).content);
		assertEquals(Request.STATUS_SENDING, reload(request).getRequestStatus());

		// Wi-Fi comes back: the reminder goes
		networks(true, false);
		broadcast(connectivityChange(ConnectivityManager.TYPE_WIFI, true));
		assertTrue(NetworkState.isWifiConnected());
		assertNull(notifyAlarm(com.syvetec.android.library.bebound.database.Notification.TYPE_PROMOTE_LOST_CONNECTION));
		// mobile data going down leaves Wi-Fi in use
		broadcast(connectivityChange(ConnectivityManager.TYPE_MOBILE, false));
		assertTrue(NetworkState.isWifiConnected());
		broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network(ConnectivityManager.TYPE_WIFI, false)));
		broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network(ConnectivityManager.TYPE_WIFI, true)));
		assertTrue(NetworkState.isWifiConnected());
		broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network(ConnectivityManager.TYPE_WIFI, false)));
		assertFalse(NetworkState.isWifiConnected());
	}

	@Test
	public void bootStartsTheConnectivityListeners() throws Exception {
		startedServices();
		PhoneStateMonitor.serviceState = ServiceState.STATE_OUT_OF_SERVICE;
		networks(false, false);

		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

		assertTrue(startedServices().contains(ListenersService.class.getName()));
		// the phone's service state now reaches the app
		serviceState(ServiceState.STATE_IN_SERVICE);
		assertEquals(ServiceState.STATE_IN_SERVICE, PhoneStateMonitor.serviceState);
	}

	@Test
	public void connectionStatusFollowsAirplaneModeWifiAndTheNetwork() throws Exception {
		networks(false, false);
		Robolectric.buildService(ListenersService.class).create().startCommand(0, 1);
		serviceState(ServiceState.STATE_OUT_OF_SERVICE);
		statuses.clear();

		serviceState(ServiceState.STATE_IN_SERVICE);
		assertEquals(ConnectionStatus.GSM, ConnectivityHelper.getStatus());
		broadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
		assertEquals(ConnectionStatus.AIRPLANE, ConnectivityHelper.getStatus());
		networks(true, false);
		broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		assertEquals(ConnectionStatus.AIRPLANE, ConnectivityHelper.getStatus());
		broadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false));
		assertEquals(ConnectionStatus.WIFI, ConnectivityHelper.getStatus());

		assertEquals(Arrays.asList(ConnectionStatus.GSM, ConnectionStatus.AIRPLANE, ConnectionStatus.WIFI), statuses);
	}

	@Test
	public void notificationHubShowsCreditNoticesAndForgetsDismissedOnes() throws Exception {
		AppState.connectedUser(context, link.server, 20);

		com.syvetec.android.library.bebound.database.Notification.notifyCreditExpiresSoon(context, 0);
		AppScreens.idle();
		Notification soon = notifications().get(0);
		assertEquals(context.getString(R.string.credit_expires_soon), soon.extras.getString(Notification.EXTRA_TITLE));
		assertNotNull(com.syvetec.android.library.bebound.database.Notification.getActiveNotification(context, (short) 6));

		// swiped away: no longer active
		soon.deleteIntent.send();
		AppScreens.idle();
		assertNull(com.syvetec.android.library.bebound.database.Notification.getActiveNotification(context, (short) 6));

		com.syvetec.android.library.bebound.database.Notification.notifyCreditExpired(context);
		AppScreens.idle();
		assertEquals(context.getString(R.string.credit_expired), notifications().get(notifications().size() - 1).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void promotionsRotateThroughTheApps() throws Exception {
		AppState.connectedUser(context, link.server, 20);
		Request old = RequestDispatcher.createRequest(context, "pv1076".getBytes(), ServerResponseHandler.class.getName(), null);
		old.setRequestResponseDate(new Date(System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_DAY));
		em.persist(old);

		broadcast(new Intent("com.syvetec.android.custom.intent.action.PROMOTE"));
		assertEquals(context.getString(R.string.promote_befriends_title), notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		broadcast(new Intent("com.syvetec.android.custom.intent.action.PROMOTE"));
		assertEquals(context.getString(R.string.promote_besos_title), notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals(2, context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE).getInt("last_promoted_app", 0));

		// a user who got a reply in the last day is not reminded, and the app's turn is kept
		old.setRequestResponseDate(new Date());
		em.persist(old);
		broadcast(new Intent("com.syvetec.android.custom.intent.action.PROMOTE"));
		assertEquals(context.getString(R.string.promote_besos_title), notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals(2, context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE).getInt("last_promoted_app", 0));
	}

	@Test
	public void debugReceiversWorkInADebugEnvironmentOnly() throws Exception {
		AppState.connectedUser(context, link.server, 20);
		Intent toolbox = new Intent("com.belveren.toolbox.request").putExtra("requestContent", "t en fr hello");

		broadcast(toolbox);
		assertNull(link.lastSentSms());

		DatabaseManager.setEnvironment("debug");
		broadcast(toolbox);
		assertEquals("t en fr hello", link.server.readSms(link.lastSentSms()).content);
		context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE).edit().putInt("last_promoted_app", 3).commit();
		broadcast(new Intent(context, com.syvetec.android.library.bebound.utils.DebugUtils.class).putExtra("cmd", "reset promote"));
		assertFalse(context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE).contains("last_promoted_app"));
		broadcast(new Intent(context, com.syvetec.android.library.bebound.utils.DebugUtils.class).putExtra("sql", "UPDATE User SET userBeMiles = 7"));
		assertEquals(7, User.getConnectedUser(context).getUserBeMiles());
	}

	@Test
	public void smsAppEventsAreTrackedAndLocationsPassedOn() throws Exception {
		broadcast(AppUtils.createBroadcastIntent("launch_besms"));
		boolean tracked = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			tracked |= item.msg.equals("besms | launch_besms");
		}
		assertTrue(tracked);

		Intent location = new Intent(context, com.syvetec.android.bebound.model.receivers.LocationReceiver.class)
				.putExtra("latitude", 36.7525).putExtra("longitude", 3.042).putExtra("provider", "gps");
		int before = shadowOf((Application) context).getBroadcastIntents().size();
		broadcast(location);
		List<String> sent = new ArrayList<String>();
		for (Intent intent : shadowOf((Application) context).getBroadcastIntents().subList(before + 1, shadowOf((Application) context).getBroadcastIntents().size())) {
			sent.add(intent.getAction());
		}
		assertEquals(Arrays.asList(OrientationListener.action, LocationUpdateListener.action), sent);
		// the same place again is not passed on
		before = shadowOf((Application) context).getBroadcastIntents().size();
		broadcast(location);
		assertEquals(before + 1, shadowOf((Application) context).getBroadcastIntents().size());
	}

	@Test
	public void downloadServiceFetchesThePendingDownloads() throws Exception {
		File source = File.createTempFile("thumb", ".png");
		FileOutputStream out = new FileOutputStream(source);
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();
		final Download good = new Download(context);
		good.setDownloadUrl(source.toURI().toString());
		good.setHasBeenDownloaded(false);
		good.setHasError(false);
		em.persist(good);
		final Download bad = new Download(context);
		bad.setDownloadUrl(new File(source.getParentFile(), "missing.png").toURI().toString());
		bad.setHasBeenDownloaded(false);
		bad.setHasError(false);
		em.persist(bad);

		final DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(service).isStoppedBySelf();
			}
		});

		assertTrue(em.getRepository(Download.class).findOneById(good.getDownloadId()).getHasBeenDownloaded());
		assertTrue(em.getRepository(Download.class).findOneById(bad.getDownloadId()).getHasError());
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, java.nio.file.Files.readAllBytes(new File(context.getFilesDir(), "download" + good.getDownloadId()).toPath()));
		Intent last = shadowOf((Application) context).getBroadcastIntents().get(shadowOf((Application) context).getBroadcastIntents().size() - 1);
		assertTrue(last.getBooleanExtra("isFinished", false));
	}

	/** Sends a request for the handler, as its screen would. */
	private Request request(String content, Class<?> handler) {
		Request request = RequestDispatcher.createRequest(context, content.getBytes(), handler.getName(), null);
		assertEquals(content, link.server.readSms(link.lastSentSms()).content);
		return request;
	}

	/** The server's reply to the request, from the module, reaches the app by SMS; waits until it is handled. */
	private void reply(Request request, char module, String content, Callable<Boolean> handled) throws Exception {
		for (String sms : link.server.toSms(MessagingServer.reply(request.getRequestCommandId(), 20, MessagingServer.block(module, 0, content.getBytes())))) {
			link.receiveSms(sms);
		}
		ServerLink.waitUntil(handled);
	}

	@Test
	public void flightStockAndRouteRepliesAreStored() throws Exception {
		AppState.connectedUser(context, link.server, 20);

		Request request = request("i AH1000", FlightStatusHandler.class);
		final Flight flight = new Flight(context);
		flight.setFlightNumber("AH1000");
		flight.setFlightRequestId(request.getRequestId());
		flight.setFlightIsHistory(false);
		flight.setFlightIsFavorite(false);
		flight.setFlightHasBeenReceived(false);
		flight.setFlightHasBeenCancelled(false);
		em.persist(flight);
		reply(request, 'i', "ALG Houari Boumediene\nCDG Charles de Gaulle\n2612161030 CET\n2612161300 CET\n02:30\n1-A12\n2E-K40", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return em.getRepository(Flight.class).findOneById(flight.getFlightId()).getFlightHasBeenReceived();
			}
		});
		Flight received = em.getRepository(Flight.class).findOneById(flight.getFlightId());
		assertTrue(received.getFlightIsHistory());
		assertEquals("Houari Boumediene", received.getFlightDepartureAirportName());
		assertEquals("CDG", received.getFlightArrivalAirportCode());
		assertEquals("202612161030", received.getFlightDepartureDatetime());
		assertEquals("02:30", received.getFlightDuration());
		assertEquals("A12", received.getFlightDepartureGate());
		assertEquals("2E", received.getFlightArrivalTerminal());

		final Request stockRequest = request("q DJZ", StockResponseHandler.class);
		final StockValue value = new StockValue(context);
		value.setStockValueSerialNumber(1);
		value.setStockValueName("Djezzy");
		value.setStockValueYahooCode("DJZ");
		value.setStockValuePlace("Algiers");
		value.setStockValueCountry("DZ");
		em.persist(value);
		Stock stock = new Stock(context);
		stock.setStockRequestId(stockRequest.getRequestId());
		stock.setStockValueId(value.getStockValueId());
		stock.setStockHasBeenReceived(false);
		stock.setStockIsHistory(false);
		stock.setStockHasBeenCancelled(false);
		em.persist(stock);
		reply(stockRequest, 'q', "DJZ\nDjezzy\nAlgiers\n123.5\n16/12 12:00\n1.25\n125.0\n120.0\nN/A\n15000\n1.5B", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the quote's value row is written last
				return em.getRepository(StockValue.class).findOneById(value.getStockValueId()).getStockValueLastUpdateDate() != null;
			}
		});
		stock = Stock.findStockWithRequestId(context, stockRequest.getRequestId());
		assertTrue(stock.getStockHasBeenReceived());
		assertEquals(123.5, stock.getStockCurrentValue(), 0);
		assertEquals(1.25, stock.getStockPercentageChange(), 0);
		assertNull(stock.getStockOpenValue());
		assertEquals(1500000000L, (long) stock.getStockCapitalization());

		request = request("d -0.64,35.69 -0.61,35.70", PathResponseHandler.class);
		final PathRequest path = new PathRequest(context);
		path.setPathRequestRequestId(request.getRequestId());
		path.setPathRequestDeparture("-0.64,35.69");
		path.setPathRequestArrival("-0.61,35.70");
		path.setPathRequestIsHistory(false);
		path.setPathRequestIsFavorite(false);
		path.setPathRequestHasBeenReceived(false);
		em.persist(path);
		reply(request, 'd', "-0.61,35.70\n1@0.5@Boulevard de la Soummam\n2@2.0", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return em.getRepository(PathRequest.class).findOneById(path.getPathRequestId()).getPathRequestDistance() != null;
			}
		});
		PathRequest route = em.getRepository(PathRequest.class).findOneById(path.getPathRequestId());
		assertTrue(route.getPathRequestHasBeenReceived());
		assertEquals(4.02, route.getPathRequestDistance(), 0);
		assertEquals("-0.61,35.70", route.getPathRequestArrivalLongLat());
		assertEquals(3, em.getRepository(PathInstruction.class).findBy(new Where("pathInstructionPathRequestId", path.getPathRequestId()), null).size());
	}
}
