package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.v4.internal.view.SupportMenu;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v7.internal.view.menu.MenuWrapperFactory;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;
import com.syvetec.android.library.bebound.database.AppUsingSMS;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.library.bebound.database.UserConfiguration;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static helpers shared by the whole app: logging, analytics (logged only), view animations,
 * device and account state, preferences and byte helpers.
 */
public final class AppUtils {

	/** Djezzy's MCC+MNC (Algeria, 603 02). */
	static final String OPERATOR_MCC_MNC = "60302";
	static final String PREFS = "bbPrefs";
	static final String BEBOUND_PREFS = "BeboundPreferences";

	/** Set once the phone state listener is registered (see PhoneListenerTask). */
	public static TelephonyManager telephonyManager;

	// resources named through this class
	public static final int actionBarStyleAttr = R.attr.actionBarStyle;
	public static final int boolResModern = R.bool.abc_action_bar_embed_tabs;
	public static final int boolResLegacy = R.bool.abc_action_bar_embed_tabs_pre_jb;
	public static final int maxActionBarHeightRes = R.dimen.abc_action_bar_stacked_max_height;
	public static final int shadowHeightRes = R.dimen.abc_action_bar_stacked_tab_max_width;
	public static final int fragmentContainerId = R.id.smm_container;
	public static final int overlayViewId = R.id.smm_overlay;
	public static final int actionMenuRes = R.menu.besms_conversation_list_action;
	public static final int optionsMenuRes = R.menu.besms_conversation_list;
	public static final int messageActionsMenu = R.menu.besms_message_action;
	public static final int messagesDeletedPlural = R.plurals.besms_messages_deleted;
	public static final int deletedCountPlurals = R.plurals.besms_conversations_deleted;
	public static final int notificationPrefsRes = R.xml.besms_notification_preferences;
	public static final int muslimQuotes = R.array.muslim_quotes_array;

	/** Property codes of createAnimator / buildAnimation / createSlideAnimation. */
	static final int PROPERTY_ALPHA = 1;
	static final int PROPERTY_TRANSLATION_X = 7;
	static final int PROPERTY_TRANSLATION_Y = 8;

	private static final HashMap<Integer, Typeface> typefaces = new HashMap<Integer, Typeface>();
	private static MediaPlayer athanPlayer;

	private AppUtils() {
	}

	/* ---------------------------------------------------------------- logging */

	public static void log(int priority, String tag, String message, Object... args) {
		if (args != null && args.length > 0) {
			message = String.format(Locale.US, message, args);
		}
		Log.println(priority, tag == null ? "" : tag, message == null ? "null" : message);
	}

	public static void log(String tag, String message) {
		log(Log.DEBUG, tag, message);
	}

	public static void logAtLevel(int priority, String tag, String message) {
		log(priority, tag, message);
	}

	public static void debug(String tag, String message) {
		log(Log.DEBUG, tag, message);
	}

	public static void logDebug(String tag, String message) {
		log(Log.DEBUG, tag, message);
	}

	public static void logDebug(String tag, String message, Throwable t) {
		log(Log.DEBUG, tag, message + '\n' + Log.getStackTraceString(t));
	}

	public static void logDetail(String tag, String message) {
		log(Log.VERBOSE, tag, message);
	}

	public static void logVerbose(String tag, String message) {
		log(Log.VERBOSE, tag, message);
	}

	public static void info(String tag, String message) {
		log(Log.INFO, tag, message);
	}

	public static void logInfo(String tag, String message) {
		log(Log.INFO, tag, message);
	}

	public static void logMessage(String tag, String message) {
		log(Log.INFO, tag, message);
	}

	public static void logNotice(String tag, String message) {
		log(Log.INFO, tag, message);
	}

	public static void logWarning(String tag, String message) {
		log(Log.WARN, tag, message);
	}

	public static void error(String tag, String message) {
		log(Log.ERROR, tag, message);
	}

	public static void logError(String tag, String message) {
		log(Log.ERROR, tag, message);
	}

	public static void logException(String tag, Throwable t) {
		log(Log.ERROR, tag, Log.getStackTraceString(t));
	}

	/* -------------------------------------------------------------- analytics */
	// The app has no analytics back end here: every event is written to the log.

	static void analytics(Context context, String kind, String... values) {
		StringBuilder sb = new StringBuilder(kind);
		for (String value : values) {
			sb.append(" | ").append(value);
		}
		log(Log.DEBUG, "Analytics", sb.toString());
	}

	public static void trackEvent(Context context, String event) {
		analytics(context, "event", event);
	}

	public static void trackEvent(Context context, String category, String action) {
		analytics(context, "event", category, action);
	}

	public static void trackEvent(Context context, String category, String action, String label) {
		analytics(context, "event", category, action, label);
	}

	public static void sendAnalyticsEvent(Context context, String category, String action, String label) {
		analytics(context, "event", category, action, label);
	}

	public static void trackEventResult(Context context, String action, String result) {
		analytics(context, "result", action, result);
	}

	public static void trackScreen(Context context, String screen) {
		analytics(context, "screen", screen);
	}

	public static void trackClick(Context context, String button) {
		analytics(context, "click", button);
	}

	public static void trackMilestone(Context context, String milestone) {
		analytics(context, "milestone", milestone);
	}

	public static void trackTiming(Context context, String step, String state) {
		analytics(context, "timing", step, state);
	}

	public static void logEvent(Context context, String event) {
		analytics(context, "event", event);
	}

	public static void logSplashStep(Context context, String step) {
		analytics(context, "splash", step);
	}

	public static void logStatus(Context context, String step, String state) {
		analytics(context, "status", step, state);
	}

	public static void logResume(Context context) {
		analytics(context, "resume", context == null ? "null" : context.getClass().getSimpleName());
	}

	public static void onScreenResumed(Context context) {
		analytics(context, "resume", context == null ? "null" : context.getClass().getSimpleName());
	}

	public static void onScreenPaused(Context context) {
		analytics(context, "pause", context == null ? "null" : context.getClass().getSimpleName());
	}

	public static void handleActionLabel(Context context, String actionLabel) {
		analytics(context, "besms", actionLabel);
	}

	/* ---------------------------------------------------------- preferences */

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	static SharedPreferences beboundPrefs(Context context) {
		return context.getSharedPreferences(BEBOUND_PREFS, Context.MODE_PRIVATE);
	}

	public static boolean hasModePopupBeenShown(Context context) {
		return beboundPrefs(context).getBoolean("modePopupHasBeenDisplayed", false);
	}

	/** Whether the main screen is in front and may show its popups. */
	static boolean activityActive;

	public static void setActivityState(Context context, boolean active) {
		activityActive = active;
	}

	public static boolean hasSponsorPopupBeenShown(Context context) {
		return beboundPrefs(context).getBoolean("sponsorPopupHasBeenDisplayed", false);
	}

	/** The sponsor popup shows once, to a connected user; showing it is remembered here. */
	public static boolean canShowSponsorPopup(Context context) {
		if (User.getConnectedUser(context) == null) {
			return false;
		}
		beboundPrefs(context).edit().putBoolean("sponsorPopupHasBeenDisplayed", true).commit();
		return true;
	}

	public static void setFiveMilesLeftNotified(Context context, boolean notified) {
		prefs(context).edit().putBoolean("fiveBeMilesLeftHasBeenNotified", notified).commit();
	}

	public static void setLastVersionSentToServer(Context context, int version) {
		prefs(context).edit().putInt("lastVersionNumberSentToServer", version).commit();
	}

	/** Status of the address left by a user whose mapping failed (2 to send, 3 sent). */
	public static void saveEmailStatus(Context context, short status) {
		prefs(context).edit().putInt("sendEmailStatus", status).commit();
	}

	public static void notifyStatus(Context context, short status) {
		saveEmailStatus(context, status);
	}

	public static void updateAccountStatus(Context context, short status) {
		prefs(context).edit().putInt("facebookAccountStatus", status).commit();
	}

	public static boolean isVibrationEnabled(Context context) {
		return beboundPrefs(context).getBoolean("pushVibrate", true);
	}

	public static void setVibrationEnabled(Context context, boolean enabled) {
		beboundPrefs(context).edit().putBoolean("pushVibrate", enabled).commit();
	}

	public static boolean isNotificationEnabled(Context context) {
		return beboundPrefs(context).getBoolean("pushNotifications", true);
	}

	public static boolean isRotatingAppEnabled(Context context) {
		return context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE)
				.getBoolean("rotating_app", true);
	}

	public static boolean isAutoDownloadEnabled(Context context) {
		return beboundPrefs(context).getBoolean("mailAutoDownload", false);
	}

	public static boolean isSendAndReceiveHidden(Context context) {
		return !isDjezzyClient(context);
	}

	public static boolean isUsdDefault(Context context) {
		return !"DZ".equalsIgnoreCase(getSimCountryIso(context));
	}

	public static boolean hasSkippedMapping(Context context) {
		return beboundPrefs(context).getBoolean("mappingSkipped", false);
	}

	public static boolean hasCompletedPresentation(Context context) {
		return beboundPrefs(context).getBoolean("hasSeenTutos", false);
	}

	/** Logs the settings the registration request is built from. */
	public static void loadSettings(Context context) {
		log(Log.DEBUG, "Settings", "environment=" + DatabaseManager.getEnvironment() + " language="
				+ beboundPrefs(context).getInt("currentLanguage", 0));
	}

	public static boolean isDebugEnabled(Context context) {
		return DatabaseManager.isDebugOrStaging();
	}

	public static boolean isTestEnvironment(Context context) {
		return !DatabaseManager.isRelease();
	}

	/** The app was built for Be-Bound rather than Be-Djezzy. */
	public static boolean isBeBoundApp(Context context) {
		return !context.getPackageName().equals("com.be.djezzy");
	}

	/** The main screen left the front or closed its popup. */
	public static void resetState(Context context) {
		activityActive = false;
	}

	/* ------------------------------------------------------ account & credit */

	public static boolean isRegistered(Context context) {
		return User.getConnectedUser(context) != null;
	}

	public static boolean isUnregistered(Context context) {
		return !isRegistered(context);
	}

	public static boolean isRegistrationConfirmed(Context context) {
		User user = User.getConnectedUser(context);
		return user != null && user.getUserIsMapped();
	}

	public static boolean isUpdated(Context context) {
		return prefs(context).getInt("lastVersionNumberSentToServer", 0) >= 1076;
	}

	public static boolean isUpdatePending(Context context) {
		return !isUpdated(context) && isRegistered(context);
	}

	public static boolean isUpdateConfirmed(Context context) {
		return isRegistrationConfirmed(context);
	}

	public static boolean hasDjezzyAccount(Context context) {
		User user = User.getConnectedUser(context);
		return user != null && user.getUserIsMapped() && isDjezzyClient(context);
	}

	public static boolean hasSmsCredit(Context context) {
		User user = User.getConnectedUser(context);
		return user != null && user.getUserBeMiles() > 0
				&& (user.getUserBeMilesValidityDate() == null || new Date().before(user.getUserBeMilesValidityDate()));
	}

	/**
	 * The offer of the SIM: the name of its UserConfiguration ("free", "subscription",
	 * "unlimited"), null for the standard BE-FLEXY offer.
	 */
	static String offerName(Context context) {
		UserConfiguration configuration = UserConfiguration.findUserConfiguration(context);
		return configuration == null ? null : configuration.getUserConfigurationName();
	}

	public static boolean isFreeOffer(Context context) {
		return "free".equals(offerName(context));
	}

	public static boolean isSubscriptionOffer(Context context) {
		return "subscription".equals(offerName(context));
	}

	public static boolean canShowMiles(Context context) {
		return isRegistered(context) && !isPurchaseBlocked(context);
	}

	public static boolean hasUnlimitedMiles(Context context) {
		return "unlimited".equals(offerName(context));
	}

	public static boolean isMilesCountingDisabled(Context context) {
		return !isDjezzyClient(context);
	}

	public static boolean isPurchaseBlocked(Context context) {
		return !isDjezzyClient(context);
	}

	public static boolean isPurchaseRestricted(Context context) {
		return isUnregistered(context);
	}

	/** True where the recharge is made outside the app (not a Djezzy SIM). */
	public static boolean isRechargeAllowed(Context context) {
		return isNotDjezzyClient(context);
	}

	public static boolean usesPluralCredits(Context context) {
		return !Locale.getDefault().getLanguage().equals("ar");
	}

	public static String formatMiles(long miles) {
		return NumberFormat.getIntegerInstance(Locale.FRANCE).format(miles);
	}

	/* ----------------------------------------------------- device & network */

	public static boolean isAnimationSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isAnimatorSupported() {
		return isAnimationSupported();
	}

	public static boolean supportsAnimations() {
		return isAnimationSupported();
	}

	public static boolean isSdkAtLeastKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isDarkTheme(Context context) {
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.colorBackground });
		int color = a.getColor(0, Color.WHITE);
		a.recycle();
		return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 < 128;
	}

	public static boolean isArabicLocale(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage().equals("ar");
	}

	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/**
	 * The app's text styles: 3 light, 6 bold, 12 regular, 16 condensed; any other value gives the
	 * default typeface.
	 */
	public static Typeface getTypeface(int style, Context context) {
		Typeface typeface = typefaces.get(style);
		if (typeface == null) {
			switch (style) {
			case 3:
				typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
				break;
			case 6:
				typeface = Typeface.create("sans-serif", Typeface.BOLD);
				break;
			case 12:
				typeface = Typeface.create("sans-serif", Typeface.NORMAL);
				break;
			case 16:
				typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
				break;
			default:
				typeface = Typeface.DEFAULT;
			}
			typefaces.put(style, typeface);
		}
		return typeface;
	}

	static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnectedOrConnecting();
	}

	public static boolean hasInternetConnection(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isDataConnected(Context context) {
		return hasInternetConnection(context);
	}

	public static boolean isConnectionAllowed(Context context) {
		return isRegistered(context);
	}

	/** The app sends over data when a connection is up. */
	public static boolean isDataModeEnabled(Context context) {
		return true;
	}

	/** SMS mode: a mapped user can send requests by SMS. */
	public static boolean isSmsModeEnabled(Context context) {
		return isRegistrationConfirmed(context);
	}

	/** Fallback to SMS when data is down, for users of the operator. */
	public static boolean isFallbackModeEnabled(Context context) {
		return isDjezzyClient(context);
	}

	public static boolean isSmsDisabled(Context context) {
		return !hasSimCard(context);
	}

	public static boolean hasNetworkCoverage(Context context) {
		return PhoneStateMonitor.serviceState == android.telephony.ServiceState.STATE_IN_SERVICE;
	}

	static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static boolean hasSimCard(Context context) {
		TelephonyManager tm = telephony(context);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getSimSerialNumber(Context context) {
		try {
			return telephony(context).getSimSerialNumber();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getSimCountryIso(Context context) {
		TelephonyManager tm = telephony(context);
		return tm == null || tm.getSimCountryIso() == null ? "" : tm.getSimCountryIso();
	}

	public static String getNetworkCountryIso(Context context) {
		TelephonyManager tm = telephony(context);
		return tm == null || tm.getNetworkCountryIso() == null ? "" : tm.getNetworkCountryIso();
	}

	/** The SIM's country (ISO 3166, lower case), else the network's, else the locale's. */
	public static String getCountryCode(Context context) {
		String iso = getSimCountryIso(context);
		if (iso.length() == 0) {
			iso = getNetworkCountryIso(context);
		}
		return iso.length() == 0 ? Locale.getDefault().getCountry().toLowerCase(Locale.US) : iso;
	}

	public static String getCountryIsoCode(Context context) {
		return getCountryCode(context).toUpperCase(Locale.US);
	}

	public static boolean isOperatorSubscriber(Context context) {
		TelephonyManager tm = telephony(context);
		return tm != null && OPERATOR_MCC_MNC.equals(tm.getSimOperator());
	}

	public static boolean isOperatorNetwork(Context context) {
		TelephonyManager tm = telephony(context);
		return tm != null && OPERATOR_MCC_MNC.equals(tm.getNetworkOperator());
	}

	public static boolean isDjezzyClient(Context context) {
		return isOperatorSubscriber(context);
	}

	public static boolean isNotDjezzyClient(Context context) {
		return !isDjezzyClient(context);
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static boolean hasCompassSensor(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return sm != null && sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
				&& sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	/** Opens the location settings when GPS is off. */
	public static void checkGpsStatus(Context context) {
		if (context != null && !isGpsEnabled(context)) {
			openGpsSettings(context);
		}
	}

	public static void dismissGpsDialog(Context context) {
		checkGpsStatus(context);
	}

	public static void openGpsSettings(Context context) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startLocationUpdates(Context context) {
		if (context != null) {
			LocationUpdateListener.start(context);
		}
	}

	public static void stopLocationUpdates(Context context) {
		if (context != null) {
			LocationUpdateListener.stop(context);
		}
	}

	public static void stopCompass(Context context) {
		stopLocationUpdates(context);
	}

	/* --------------------------------------------------------- SMS & apps */

	public static boolean isDefaultSmsApp(Context context) {
		if (!isDefaultSmsRequired()) {
			return true;
		}
		return context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
	}

	/** From KitKat on, only the default SMS app may write to the SMS provider. */
	public static boolean isDefaultSmsRequired() {
		return isSdkAtLeastKitKat();
	}

	public static boolean requiresDefaultSmsApp() {
		return isDefaultSmsRequired();
	}

	/** Broadcast for BeSmsTrackerReceiver, which logs the action label. */
	public static Intent createBroadcastIntent(String actionLabel) {
		return new Intent().setClassName("com.be.djezzy", "com.syvetec.android.bebound.model.receivers.BeSmsTrackerReceiver")
				.putExtra("actionLabel", actionLabel);
	}

	public static void notifySmsReceived(Context context, String sender, String from) {
		log(Log.INFO, "SmsReceiver", sender + " message received from " + from);
	}

	/** Known SMS-intercepting apps (AppUsingSMS rows) that are installed. */
	public static ArrayList<AppUsingSMS> getAppsUsingSms(Context context) {
		ArrayList<AppUsingSMS> found = new ArrayList<AppUsingSMS>();
		PackageManager pm = context.getPackageManager();
		ResultList<AppUsingSMS> apps = DatabaseManager.getEntityManager(context).getRepository(AppUsingSMS.class).findAll();
		for (int i = 0; i < apps.size(); i++) {
			AppUsingSMS app = apps.get(i);
			try {
				pm.getPackageInfo(app.getAppUsingSMSPackageName(), 0);
				found.add(app);
			} catch (PackageManager.NameNotFoundException e) {
				// not installed
			}
		}
		apps.close();
		return found;
	}

	/** Installed apps that can write an SMS. */
	static ArrayList<AppUsingSMS> getInstalledSmsApps(Context context) {
		ArrayList<AppUsingSMS> found = new ArrayList<AppUsingSMS>();
		PackageManager pm = context.getPackageManager();
		for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), 0)) {
			AppUsingSMS app = new AppUsingSMS(context);
			app.setAppUsingSMSPackageName(info.activityInfo.packageName);
			app.setAppUsingSMSName(String.valueOf(info.loadLabel(pm)));
			found.add(app);
		}
		return found;
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Used by the configuration screen's links: the user leaves it for the main screen. */
	public static void redirectFromConfiguration(Activity activity, String event) {
		trackEvent(activity, event);
		Intent intent = new Intent();
		intent.setClassName(activity, "com.syvetec.android.bebound.MainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	/** Loads the terms of use in the web view, in the language of the device. */
	public static void loadCgu(WebView webView, String url, Context context) {
		if (url == null) {
			String lang = context.getResources().getConfiguration().locale.getLanguage();
			url = "https://" + DatabaseManager.getServerName() + "." + DatabaseManager.getDomain()
					+ "/cgu/" + (lang.equals("fr") || lang.equals("ar") ? lang : "en") + ".html";
		}
		webView.loadUrl(HttpClient.resolveUrl(url));
	}

	public static void playAthanAlarm(Context context, int notificationId) {
		if (athanPlayer != null) {
			athanPlayer.release();
			athanPlayer = null;
		}
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		try {
			athanPlayer = new MediaPlayer();
			athanPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			athanPlayer.setDataSource(context, uri);
			athanPlayer.prepare();
			athanPlayer.start();
		} catch (Exception e) {
			logException("Athan", e);
		}
		Intent intent = new Intent();
		intent.setClassName(context, "com.syvetec.android.bebound.MuslimAlarmActivity");
		intent.putExtra("muslim_prayer_index", notificationId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static Bitmap loadContactPhoto(ContentResolver resolver, long contactId) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
		if (in == null) {
			return null;
		}
		return BitmapFactory.decodeStream(in);
	}

	public static Bitmap circleBitmap(Context context, Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawOval(new RectF(0, 0, size, size), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	public static boolean copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard == null || text == null) {
			return false;
		}
		clipboard.setPrimaryClip(ClipData.newPlainText("sms", text));
		return true;
	}

	public static void hideKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive() && context instanceof Activity) {
			View decor = ((Activity) context).getWindow().getDecorView();
			imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
		}
	}

	public static void onDelayedStart(Activity activity) {
		if (activity != null) {
			hideKeyboard(activity);
		}
	}

	public static Menu wrapSupportMenu(Context context, SupportMenu menu) {
		return MenuWrapperFactory.wrapSupportMenu(context, menu);
	}

	public static MenuItem wrapSupportMenuItem(Context context, SupportMenuItem item) {
		return MenuWrapperFactory.wrapSupportMenuItem(context, item);
	}

	/* ------------------------------------------------------------------ text */

	public static boolean isNotEmpty(CharSequence text) {
		return text != null && text.toString().trim().length() > 0;
	}

	public static boolean isValidEmail(CharSequence email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
	}

	public static boolean isValidPhoneNumber(String number) {
		return number != null && number.replaceAll("[\\s\\-().]", "").matches("\\+?\\d{6,15}");
	}

	public static String join(String[] parts, String separator) {
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (String part : parts) {
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(part);
			}
		}
		return sb.toString();
	}

	/** "john.doe" becomes "John Doe". */
	public static String formatName(String name) {
		StringBuilder sb = new StringBuilder();
		for (String word : name.split("[._\\-]+")) {
			if (word.length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return sb.toString();
	}

	public static String formatNumber(int number) {
		return NumberFormat.getIntegerInstance(Locale.FRANCE).format(number);
	}

	/** A tweet sender "Name (@screen)" or "@screen" shows as "@screen". */
	public static String getSenderName(String sender) {
		if (sender == null) {
			return "";
		}
		int at = sender.lastIndexOf('@');
		if (at < 0) {
			return sender;
		}
		String name = sender.substring(at);
		int end = name.indexOf(')');
		return end > 0 ? name.substring(0, end) : name;
	}

	/** The part of an address before the @, as a mailbox name. */
	public static String toMailboxName(String address) {
		int at = address.indexOf('@');
		return at < 0 ? address : address.substring(0, at);
	}

	/** Time today, day and month this year, full date before. */
	public static String formatDate(Date date, Context context) {
		if (date == null) {
			return "";
		}
		if (DateUtils.isToday(date.getTime())) {
			return DateFormat.getTimeFormat(context).format(date);
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			flags |= DateUtils.FORMAT_NO_YEAR;
		}
		return DateUtils.formatDateTime(context, date.getTime(), flags);
	}

	public static String formatDetailedDate(Date date, Context context) {
		if (date == null) {
			return "";
		}
		return DateFormat.getLongDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
	}

	/* ----------------------------------------------------------------- bytes */

	public static byte[] joinBytes(byte[]... parts) {
		int length = 0;
		for (byte[] part : parts) {
			length += part.length;
		}
		byte[] result = new byte[length];
		int pos = 0;
		for (byte[] part : parts) {
			System.arraycopy(part, 0, result, pos, part.length);
			pos += part.length;
		}
		return result;
	}

	/** The bytes from start to end, both included. */
	public static byte[] copyRange(byte[] data, int start, int end) {
		if (end < start) {
			return new byte[0];
		}
		byte[] result = new byte[end - start + 1];
		System.arraycopy(data, start, result, 0, result.length);
		return result;
	}

	public static byte[] appendByte(byte[] data, byte b) {
		byte[] result = new byte[data.length + 1];
		System.arraycopy(data, 0, result, 0, data.length);
		result[data.length] = b;
		return result;
	}

	// Flag byte of a Facebook post: one bit per optional block, in this order.
	public static boolean hasMessageFlag(byte flags) {
		return (flags & 0x01) != 0;
	}

	public static boolean hasToFlag(byte flags) {
		return (flags & 0x02) != 0;
	}

	public static boolean hasMessageTagsFlag(byte flags) {
		return (flags & 0x04) != 0;
	}

	public static boolean hasWithTagsFlag(byte flags) {
		return (flags & 0x08) != 0;
	}

	public static boolean hasPhotoFlag(byte flags) {
		return (flags & 0x10) != 0;
	}

	public static boolean hasLinkFlag(byte flags) {
		return (flags & 0x20) != 0;
	}

	public static boolean hasShareFlag(byte flags) {
		return (flags & 0x40) != 0;
	}

	public static boolean hasLikedByMeFlag(byte flags) {
		return (flags & 0x80) != 0;
	}

	public static boolean hasMessage(byte flags) {
		return hasMessageFlag(flags);
	}

	public static boolean hasTo(byte flags) {
		return hasToFlag(flags);
	}

	public static boolean hasMessageTags(byte flags) {
		return hasMessageTagsFlag(flags);
	}

	public static boolean hasWithTags(byte flags) {
		return hasWithTagsFlag(flags);
	}

	public static boolean isPhoto(byte flags) {
		return hasPhotoFlag(flags);
	}

	public static boolean isLink(byte flags) {
		return hasLinkFlag(flags);
	}

	public static boolean isShare(byte flags) {
		return hasShareFlag(flags);
	}

	public static boolean isLikedByMe(byte flags) {
		return hasLikedByMeFlag(flags);
	}

	/* ----------------------------------------------------------------- views */

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	public static void setViewAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	public static void setViewX(View view, float x) {
		view.setX(x);
	}

	public static void setViewY(View view, float y) {
		view.setY(y);
	}

	public static void setTranslationX(View view, float x) {
		view.setTranslationX(x);
	}

	public static void setTranslationY(View view, float y) {
		view.setTranslationY(y);
	}

	public static void scaleX(View view, float scale) {
		view.setScaleX(scale);
	}

	public static void scaleY(View view, float scale) {
		view.setScaleY(scale);
	}

	public static void showView(View view) {
		view.setAlpha(1f);
		view.setVisibility(View.VISIBLE);
	}

	public static void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	public static void hideView(View view, long duration) {
		hideView(view, null, duration);
	}

	/** Fades the view in over duration ms (0: at once); the listener follows the animation. */
	public static void showView(View view, Animator.AnimatorListener listener, long duration) {
		if (view == null) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f);
		animator.setDuration(duration);
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.start();
	}

	/** Fades the view out over duration ms, then removes it from the layout (GONE). */
	public static void hideView(final View view, Animator.AnimatorListener listener, long duration) {
		if (view == null) {
			return;
		}
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f);
		animator.setDuration(duration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.start();
	}

	public static void animateView(View view, Animator.AnimatorListener listener) {
		showView(view, listener, 0L);
	}

	public static void animateView(View view, Animator.AnimatorListener listener, long duration) {
		showView(view, listener, duration);
	}

	public static void animateIn(View view, Animator.AnimatorListener listener, long duration) {
		showView(view, listener, duration);
	}

	public static void animateOut(View view, Animator.AnimatorListener listener, long duration) {
		hideView(view, listener, duration);
	}

	public static void resetView(View view, long duration) {
		showView(view, null, duration);
	}

	static Animator.AnimatorListener endAction(final Runnable onEnd) {
		return new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (onEnd != null) {
					onEnd.run();
				}
			}
		};
	}

	public static void fadeIn(View view, long duration) {
		showView(view, null, duration);
	}

	public static void fadeIn(View view, Runnable onEnd, long duration) {
		showView(view, endAction(onEnd), duration);
	}

	public static void fadeOut(View view, long duration) {
		hideView(view, null, duration);
	}

	public static void fadeOut(View view, Runnable onEnd, long duration) {
		hideView(view, endAction(onEnd), duration);
	}

	public static void hideAnimated(View view, Runnable onEnd, long duration) {
		hideView(view, endAction(onEnd), duration);
	}

	public static void hideViewThen(View view, Runnable onEnd) {
		hideView(view, endAction(onEnd), 250L);
	}

	public static void hideLoadingView(View view) {
		hideView(view, null, 250L);
	}

	public static void showWebView(WebView webView) {
		showView(webView, null, 250L);
	}

	public static void showList(ListView list) {
		showView(list, null, 250L);
	}

	public static void hideList(ListView list) {
		hideView(list, null, 250L);
	}

	/** Shows the list again and then runs the task, on the UI thread. */
	public static void loadList(ListView list, Runnable task) {
		showList(list);
		list.post(task);
	}

	public static void prepareListView(ListView list) {
		list.setSelection(0);
		list.invalidateViews();
	}

	/** Shows the list's scroll bar for a moment. */
	public static void flashScrollbars(final ListView list) {
		list.setScrollbarFadingEnabled(false);
		list.postDelayed(new Runnable() {
			@Override
			public void run() {
				list.setScrollbarFadingEnabled(true);
			}
		}, 1500L);
	}

	/** Runs the task once, after the view's next layout. */
	public static void addLayoutTask(final View view, final Runnable task) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				task.run();
			}
		});
	}

	public static void runAfterLayout(View view, Runnable task) {
		addLayoutTask(view, task);
	}

	public static void runOnLayout(View view, Runnable task) {
		addLayoutTask(view, task);
	}

	public static void runWhenLaidOut(View view, Runnable task) {
		addLayoutTask(view, task);
	}

	/** Dims the view while it is pressed. */
	public static void styleButton(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, android.view.MotionEvent event) {
				int action = event.getActionMasked();
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					v.setAlpha(0.6f);
				} else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
					v.setAlpha(1f);
				}
				return false;
			}
		});
	}

	public static void applyStyle(View view) {
		styleButton(view);
	}

	public static void styleView(View view) {
		view.setBackgroundColor(Color.parseColor("#F2F2F2"));
	}

	public static void setBoldFont(View view) {
		((TextView) view).setTypeface(getTypeface(6, view.getContext()));
	}

	/* ------------------------------------------------------------- animators */

	/**
	 * Animates one property of the view to value: 1 alpha (the view is GONE once faded out), 7
	 * translationX, 8 translationY. onStart and onEnd may be null.
	 */
	public static Animator createAnimator(final View view, long duration, final float value, int property,
			TimeInterpolator interpolator, final Runnable onStart, final Runnable onEnd) {
		String name = property == PROPERTY_ALPHA ? "alpha"
				: property == PROPERTY_TRANSLATION_X ? "translationX" : "translationY";
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, name, value);
		animator.setDuration(duration);
		if (interpolator != null) {
			animator.setInterpolator(interpolator);
		}
		final boolean fade = property == PROPERTY_ALPHA;
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (fade && value > 0f) {
					view.setVisibility(View.VISIBLE);
				}
				if (onStart != null) {
					onStart.run();
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (fade && value == 0f) {
					view.setVisibility(View.GONE);
				}
				if (onEnd != null) {
					onEnd.run();
				}
			}
		});
		return animator;
	}

	public static Animator buildAnimation(View view, long duration, float value, int property,
			TimeInterpolator interpolator, Runnable onStart, Runnable onEnd) {
		return createAnimator(view, duration, value, property, interpolator, onStart, onEnd);
	}

	public static Animator createSlideAnimation(View view, long duration, float value, int property,
			TimeInterpolator interpolator, Runnable onStart, Runnable onEnd) {
		return createAnimator(view, duration, value, property, interpolator, onStart, onEnd);
	}

	/** Plays the animators together; onStart and onEnd (may be null) frame the whole set. */
	public static void playTogether(final Runnable onStart, final Runnable onEnd, Animator... animators) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (onStart != null) {
					onStart.run();
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (onEnd != null) {
					onEnd.run();
				}
			}
		});
		set.start();
	}

	public static void playAnimations(Runnable onStart, Runnable onEnd, Animator... animators) {
		playTogether(onStart, onEnd, animators);
	}

	public static void playAnimators(Runnable onStart, Runnable onEnd, Animator... animators) {
		playTogether(onStart, onEnd, animators);
	}
}
