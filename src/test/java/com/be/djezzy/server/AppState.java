package com.be.djezzy.server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.brilazo.androidorm.utils.SQLiteDatabaseProvider;
import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.library.bebound.database.User;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

import unnamed.DatabaseManager;
import unnamed.PhoneStateMonitor;

/**
 * What the app has around it in the tests: a fresh database, a Djezzy SIM in service, the network
 * (none or Wi-Fi), and a user row as the connect reply leaves it.
 */
public final class AppState {

	private AppState() {
	}

	/** A fresh start: the ORM's static database handles are dropped, release environment. */
	public static void reset() throws Exception {
		// the main screens an earlier test left open (LoginActivity finishes them all) are dropped too
		for (Object[] f : new Object[][] { { SQLiteDatabaseProvider.class, "database" }, { DatabaseManager.class, "entityManager" },
				{ AbstractMainActivity.class, "activities" } }) {
			Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		DatabaseManager.setEnvironment("release");
		PhoneStateMonitor.serviceState = ServiceState.STATE_OUT_OF_SERVICE;
	}

	/** A Djezzy SIM (603 02) on its home network, in service. */
	public static void djezzySim(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("60302");
		shadowOf(tm).setNetworkOperator("60302");
		shadowOf(tm).setSimCountryIso("dz");
		shadowOf(tm).setNetworkCountryIso("dz");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setIsNetworkRoaming(false);
		PhoneStateMonitor.serviceState = ServiceState.STATE_IN_SERVICE;
		smsService();
	}

	/**
	 * The phone's SMS service, which Robolectric lacks: SmsManager.divideMessage asks it for the
	 * SMS subscription (ShadowSmsManager records what is sent). Every call gets its default answer.
	 */
	private static void smsService() {
		final Binder binder = new Binder();
		ISms service = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class[] { ISms.class }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				Class<?> type = method.getReturnType();
				return method.getName().equals("asBinder") ? binder : type == int.class ? 0 : type == long.class ? 0L : type == boolean.class ? false : null;
			}
		});
		binder.attachInterface(service, ISms.class.getName());
		ShadowServiceManager.addBinderService("isms", ISms.class, service);
	}

	public static void offline(Context context) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	public static void wifi(Context context) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The user row the server's connect reply leaves (the stand-in's account of this phone's line number, IMEI and SIM serial), with the credit given. */
	public static User connectedUser(Context context, MessagingServer server, long beMiles) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		AccountModule.Account account = server.account.account(String.valueOf(tm.getLine1Number()), String.valueOf(tm.getDeviceId()),
				tm.getSimSerialNumber() == null ? "" : tm.getSimSerialNumber());
		User user = new User(context);
		user.setUserToken(account.token);
		user.setUserServerId(account.serverId);
		user.setUserPhoneNumber(account.phoneNumber);
		user.setUserServer(server.account.server);
		user.setUserTwitterStatus(false);
		user.setUserFacebookStatus(false);
		user.setUserSimSerialNumber("1234567890");
		user.setUserBeMiles(beMiles);
		user.setUserBeMilesValidityDate(new Date(System.currentTimeMillis() + server.account.validityDays * 86400000L));
		DatabaseManager.getEntityManager(context).persist(user);
		return user;
	}
}
