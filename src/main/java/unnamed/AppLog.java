package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.syvetec.android.library.bebound.database.ConfigNumber;
import com.syvetec.android.library.bebound.database.User;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Logging with printf-style messages, plus the device, operator and account state the request
 * engine and the settings screens read (preferences "bbPrefs" and "BeboundPreferences").
 */
public final class AppLog {

	private AppLog() {
	}

	/* ---------------------------------------------------------------- logging */

	public static void log(int priority, String tag, String message, Object... args) {
		AppUtils.log(priority, tag, message, args);
	}

	public static void log(String tag, String message) {
		AppUtils.log(Log.DEBUG, tag, message);
	}

	public static void verbose(String tag, String message, Object... args) {
		AppUtils.log(Log.VERBOSE, tag, message, args);
	}

	public static void debug(String tag, String message, Object... args) {
		AppUtils.log(Log.DEBUG, tag, message, args);
	}

	public static void info(String tag, String message, Object... args) {
		AppUtils.log(Log.INFO, tag, message, args);
	}

	public static void warn(String tag, String message, Object... args) {
		AppUtils.log(Log.WARN, tag, message, args);
	}

	public static void error(String tag, String message, Object... args) {
		AppUtils.log(Log.ERROR, tag, message, args);
	}

	public static void logDebug(String tag, String message) {
		AppUtils.log(Log.DEBUG, tag, message);
	}

	public static void logError(String tag, String message) {
		AppUtils.log(Log.ERROR, tag, message);
	}

	public static void logException(String tag, Throwable t) {
		AppUtils.logException(tag, t);
	}

	/* -------------------------------------------------------------- analytics */

	public static void trackEvent(Context context, String event) {
		AppUtils.trackEvent(context, event);
	}

	public static void trackEvent(Context context, String category, String action) {
		AppUtils.trackEvent(context, category, action);
	}

	public static void trackAction(Context context, String action) {
		AppUtils.trackEvent(context, action);
	}

	public static void trackPage(Context context, String page) {
		AppUtils.trackScreen(context, page);
	}

	public static void trackScreen(Context context, String screen) {
		AppUtils.trackScreen(context, screen);
	}

	public static void logScreen(Context context, String screen) {
		AppUtils.trackScreen(context, screen);
	}

	public static void logEvent(Context context, String event) {
		AppUtils.logEvent(context, event);
	}

	public static void setLifecycleState(Context context) {
		AppUtils.analytics(context, "lifecycle", context == null ? "null" : context.getClass().getSimpleName());
	}

	/* ---------------------------------------------------------------- bytes */

	/** The bytes from start to end, both included. */
	public static byte[] subBytes(byte[] data, int start, int end) {
		return AppUtils.copyRange(data, start, end);
	}

	/** Accents and other marks removed, lower case: "Élodie" becomes "elodie". */
	public static String normalize(String text) {
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase();
	}

	/* ------------------------------------------------------------ preferences */

	private static SharedPreferences prefs(Context context) {
		return AppUtils.prefs(context);
	}

	public static boolean isModePopupShown(Context context) {
		return AppUtils.hasModePopupBeenShown(context);
	}

	public static void setModePopupShown(Context context, boolean shown) {
		AppUtils.beboundPrefs(context).edit().putBoolean("modePopupHasBeenDisplayed", shown).commit();
	}

	public static boolean isVibrateEnabled(Context context) {
		return AppUtils.isVibrationEnabled(context);
	}

	/** The server port the app registered with. */
	public static void setServerPort(Context context, int port) {
		prefs(context).edit().putInt("serverPort", port).commit();
	}

	/** Operators of the SIM and network at the last login. */
	public static void setSimOperator(Context context, String mccMnc) {
		prefs(context).edit().putString("loginSimMccMnc", mccMnc).commit();
	}

	public static void setNetworkOperator(Context context, String mccMnc) {
		prefs(context).edit().putString("loginNetworkMccMnc", mccMnc).commit();
	}

	/** Operators last reported to the server by the "pnet" command. */
	public static void saveSimOperator(Context context, String mccMnc) {
		prefs(context).edit().putString("lastSimMccMncSentToServer", mccMnc).commit();
	}

	public static void saveNetworkOperator(Context context, String mccMnc) {
		prefs(context).edit().putString("lastNetworkMccMncSentToServer", mccMnc).commit();
	}

	/** The SMS provider the user picked in the Be-Bound mode settings. */
	public static void saveMapping(Context context, long providerId) {
		prefs(context).edit().putLong("providerId", providerId).commit();
	}

	/** The provider in use: the one the user picked, else the one configured for the SIM, else -1. */
	public static long getStoredUserId(Context context) {
		Long providerId = isMappedNumber(context) ? Long.valueOf(prefs(context).getLong("providerId", -1L)) : getProviderId(context);
		return providerId == null ? -1L : providerId.longValue();
	}

	/**
	 * The provider SMS requests go through: the one the user picked, else the one configured for
	 * the SIM and network, else null.
	 */
	public static Long getProviderId(Context context) {
		if (isMappedNumber(context)) {
			return getStoredUserId(context);
		}
		TelephonyManager tm = AppUtils.telephony(context);
		ConfigNumber number = ConfigNumber.getConfigNumberForConfig(context, getConfigSimValue(context),
				tm.getSimOperator(), getConfigNetworkValue(context), tm.getNetworkOperator());
		return number == null ? null : number.getConfigNumberProviderId();
	}

	public static String getConfigSimValue(Context context) {
		return AppUtils.getSimCountryIso(context);
	}

	public static String getConfigNetworkValue(Context context) {
		return AppUtils.getNetworkCountryIso(context);
	}

	/** The user routes SMS through a provider of his choice. */
	public static boolean isMappedNumber(Context context) {
		return prefs(context).contains("providerId");
	}

	/** The SIM's operator is not the network's and a provider is configured for that pair. */
	public static boolean isMappedOperator(Context context) {
		TelephonyManager tm = AppUtils.telephony(context);
		String sim = tm.getSimOperator();
		String network = tm.getNetworkOperator();
		return sim != null && network != null && network.length() > 0 && !sim.equals(network)
				&& ConfigNumber.getConfigNumberForConfig(context, getConfigSimValue(context), sim,
						getConfigNetworkValue(context), network) != null;
	}

	/** Tracking session opened by TrackingSessionCallback, -1 when none. */
	public static long getSessionId(Context context) {
		return prefs(context).getLong("trackingSessionId", -1L);
	}

	static void setSessionId(Context context, long sessionId) {
		prefs(context).edit().putLong("trackingSessionId", sessionId).commit();
	}

	public static void savePreferredConnectivityType(Context context, int connectivityType) {
		AppUtils.beboundPrefs(context).edit().putInt("facebookPreferredConnectivityType", connectivityType).commit();
	}

	/* ------------------------------------------------------- device & account */

	public static String getCountryCode(Context context) {
		return AppUtils.getCountryCode(context);
	}

	public static int[] getScreenSize(Context context) {
		return AppUtils.getScreenSize(context);
	}

	public static Typeface getTypeface(int style, Context context) {
		return AppUtils.getTypeface(style, context);
	}

	public static String getSimSerialNumber(Context context) {
		return AppUtils.getSimSerialNumber(context);
	}

	/** The MSISDN stored on the SIM, null when the SIM holds none. */
	public static String getStoredMsisdn(Context context) {
		String msisdn = AppUtils.telephony(context).getLine1Number();
		return (msisdn == null || msisdn.length() == 0) ? null : msisdn;
	}

	/** The stored MSISDN is a valid number of the SIM's country. */
	public static boolean isMsisdnConfirmed(Context context) {
		String msisdn = getStoredMsisdn(context);
		try {
			PhoneNumberUtil util = PhoneNumberUtil.getInstance();
			String region = AppUtils.getSimCountryIso(context).toUpperCase(Locale.US);
			return msisdn != null && util.isValidNumberForRegion(util.parse(msisdn, region), region);
		} catch (NumberParseException e) {
			return false;
		}
	}

	public static boolean isEmulator(Context context) {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
				|| "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
	}

	public static boolean isDebugRelease(Context context) {
		return DatabaseManager.getEnvironment() == Environment2.DEBUG_RELEASE;
	}

	public static boolean isRoaming(Context context) {
		TelephonyManager tm = AppUtils.telephony(context);
		return tm != null && tm.isNetworkRoaming();
	}

	/** The phone is in GSM service: a request SMS can go out now. */
	public static boolean isOnline(Context context) {
		return AppUtils.hasNetworkCoverage(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}

	public static boolean isInternetAvailable(Context context) {
		return AppUtils.hasInternetConnection(context);
	}

	public static boolean isInternetRefreshEnabled(Context context) {
		return AppUtils.isDataModeEnabled(context);
	}

	public static boolean isSmsAvailable(Context context) {
		return AppUtils.hasSimCard(context) && AppUtils.hasNetworkCoverage(context);
	}

	public static boolean isSmsRefreshEnabled(Context context) {
		return AppUtils.isSmsModeEnabled(context);
	}

	public static boolean isUssdAvailable(Context context) {
		return AppUtils.isOperatorNetwork(context);
	}

	/** The app's operator is the SIM's (MCC 603, MNC 02). */
	public static boolean isPartnerOperatorClient(Context context) {
		return AppUtils.isOperatorSubscriber(context);
	}

	public static boolean isDjezzyClient(Context context) {
		return AppUtils.isDjezzyClient(context);
	}

	/** A user not of the operator, who uses the Be-Bound service. */
	public static boolean isBeboundUser(Context context) {
		return !AppUtils.isDjezzyClient(context);
	}

	/** Restricted: no SIM card, so no SMS features. */
	public static boolean isRestrictedMode(Context context) {
		return !AppUtils.hasSimCard(context);
	}

	public static boolean isEmailRegistrationEnabled(Context context) {
		return AppUtils.isNotDjezzyClient(context) && AppUtils.isRegistered(context);
	}

	/** Be-Chat is for the operator's users. */
	public static boolean isBeChatBlocked(Context context) {
		return AppUtils.isNotDjezzyClient(context);
	}

	public static boolean isBeChatRestricted(Context context) {
		return AppUtils.isUnregistered(context);
	}

	/** The SOS alert mails need an account email. */
	public static boolean requiresMailAuth(Context context) {
		User user = User.getConnectedUser(context);
		return user == null || !user.getUserIsMapped();
	}

	public static boolean isDefaultSmsApp(Context context) {
		return AppUtils.isDefaultSmsApp(context);
	}

	public static boolean isGpsEnabled(Context context) {
		return AppUtils.isGpsEnabled(context);
	}

	public static boolean isPackageInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		AppUtils.launchApp(context, packageName);
	}

	public static ArrayList getSmsApps(Context context) {
		return AppUtils.getInstalledSmsApps(context);
	}

	/** Asks to give the default SMS app back to the one saved before the SMS cleanup. */
	public static void goBack(Fragment fragment, int requestCode) {
		String lastSmsApp = fragment.getActivity().getSharedPreferences("SmsCleanup", Context.MODE_PRIVATE)
				.getString("lastSmsApp", null);
		if (lastSmsApp != null) {
			Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
			intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, lastSmsApp);
			fragment.startActivityForResult(intent, requestCode);
		}
	}

	/* -------------------------------------------------------------- location */

	public static void requestLocationUpdate(Context context) {
		AppUtils.startLocationUpdates(context);
	}

	public static void startTracking(Context context) {
		AppUtils.startLocationUpdates(context);
	}

	public static void stopTracking(Context context) {
		AppUtils.stopLocationUpdates(context);
	}

	/* ----------------------------------------------------------------- views */

	public static boolean isAnimationSupported() {
		return AppUtils.isAnimationSupported();
	}

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	public static void hideView(View view, long duration) {
		AppUtils.hideView(view, null, duration);
	}

	public static void animateIn(View view, Runnable onEnd, long duration) {
		AppUtils.fadeIn(view, onEnd, duration);
	}

	public static void animateOut(View view, Runnable onEnd, long duration) {
		AppUtils.fadeOut(view, onEnd, duration);
	}

	public static void invalidateView(View view) {
		view.invalidate();
	}

	public static void updateView(View view, Runnable update) {
		view.post(update);
	}

	public static void postWhenReady(View view, Runnable task) {
		view.post(task);
	}

	public static void resetView(ListView list) {
		list.setAdapter(null);
	}

	/** Slides the view along X (property 7) or Y (8) to value; see AppUtils.createAnimator. */
	public static Animator slide(View view, long duration, float value, int property,
			TimeInterpolator interpolator, Runnable onStart, Runnable onEnd) {
		return AppUtils.createAnimator(view, duration, value, property, interpolator, onStart, onEnd);
	}
}
