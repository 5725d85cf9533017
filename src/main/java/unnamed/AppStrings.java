package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.be.djezzy.R;

/**
 * Texts, icons and layouts named by the engine and the Be-SMS screens, and the location
 * provider checks.
 */
public final class AppStrings {

	/** History texts of the connect ("pw" / "ps") request. */
	public static final String SEND_SUCCESS_TEXT = "Connection request";
	public static final String SEND_FAILURE_TEXT = "Connecting to the server...";

	public static final int LANGUAGE = R.string.current_language_code;
	public static final int current_language_code = R.string.current_language_code;
	public static final int CURRENCY_REQUEST_TITLE = R.string.currency_request_history_title;
	public static final int CURRENCY_REQUEST_MESSAGE = R.string.currency_request_history_processing;
	public static final int translate_history_title = R.string.translate_history_title;
	public static final int translate_history_processing = R.string.translate_history_processing;
	public static final int twitter_load_tweet_history_title = R.string.twitter_load_tweet_history_title;
	public static final int twitter_load_tweet_history_processing = R.string.twitter_load_tweet_history_processing;
	public static final int twitter_oauth_history_title = R.string.twitter_oauth_history_title;
	public static final int twitter_oauth_history_processing = R.string.twitter_oauth_history_processing;
	public static final int twitter_load_feed_history_title = R.string.twitter_load_feed_history_title;
	public static final int twitter_load_feed_history_processing = R.string.twitter_load_feed_history_processing;
	public static final int twitter_disconnect_history_title = R.string.twitter_disconnect_history_title;
	public static final int twitter_disconnect_history_processing = R.string.twitter_disconnect_history_processing;
	public static final int twitter_post_tweet_history_title = R.string.twitter_post_tweet_history_title;
	public static final int twitter_post_tweet_history_processing = R.string.twitter_post_tweet_history_processing;
	public static final int twitter_retweet_history_title = R.string.twitter_retweet_history_title;
	public static final int twitter_retweet_history_processing = R.string.twitter_retweet_history_processing;
	public static final int weatherTitleFormat = R.string.weather_notification_title;
	public static final int weatherMessage = R.string.weather_notification_message;
	public static final int detailTitleFormat = R.string.weather_detail_notification_title;
	public static final int detailMessageFormat = R.string.weather_detail_notification_message;
	public static final int unitSystem = R.string.unit_system;
	public static final int celsiusUnit = R.string.unit_celsius;
	public static final int fahrenheitUnit = R.string.unit_fahrenheit;
	public static final int sponsorshipMessage = R.string.sponsorship_sms_message;
	public static final int sponsorshipFailed = R.string.sponsorship_sms_failed;
	public static final int sponsorshipSent = R.string.sponsorship_sms_sent;
	public static final int sponsorshipError = R.string.sponsorship_sms_error;
	public static final int errorUnknownRequest = R.string.email_error_unknown_request;
	public static final int errorNoMailboxConfigured = R.string.email_error_no_mailbox_configured;
	public static final int errorNoSuchMailbox = R.string.email_error_no_such_mailbox;
	public static final int errorNoSuchEmail = R.string.email_error_no_such_email;
	public static final int errorProblemSendingEmail = R.string.email_error_problem_sending;
	public static final int errorProblemDeletingEmail = R.string.email_error_problem_deleting;
	public static final int errorInvalidEmail = R.string.email_error_invalid_email;
	public static final int errorUnknownDomain = R.string.email_error_unknown_domain;
	public static final int errorUnableConnectServer = R.string.email_error_unable_connect_server;
	public static final int errorMaximumMailboxNumber = R.string.email_error_maximum_mailbox_number;
	public static final int errorMailboxProblem = R.string.email_error_mailbox_problem;
	public static final int errorParametersMissing = R.string.email_error_parameters_missing;
	public static final int errorMailboxAlreadyConfigured = R.string.email_error_mailbox_already_configured;
	public static final int emailActionResult17 = R.string.email_error_authentication_failed;
	public static final int emailActionResult18 = R.string.email_error_server_not_responding;
	public static final int replySuccess = R.string.email_reply_success;
	public static final int sendSuccess = R.string.email_send_success;
	public static final int forwardSuccess = R.string.email_forward_success;
	public static final int actionBarTitle = R.string.besms_title;
	public static final int notificationIcon = R.drawable.ic_stat_default;
	public static final int deliveryIcon = R.drawable.ic_stat_default;
	public static final int iconDefaultSms = R.drawable.ic_launcher;
	public static final int defaultContactIcon = R.drawable.avatar;
	public static final int defaultGroupIcon = R.drawable.ic_contact_group;
	public static final int emojiPopupOpenBackground = R.drawable.ic_keyboard_toggle;
	public static final int emojiPopupClosedBackground = R.drawable.ic_emoji_toggle;
	public static final int layoutMuslimQuote = R.layout.muslim_quote_overlay;
	public static final int layoutResponseDetail = R.layout.debug_response_detail;
	public static final int layoutDebugDump = R.layout.debug_dump;
	public static final int layoutSpinnerItem = android.R.layout.simple_spinner_item;

	private static Context appContext;

	private AppStrings() {
	}

	/** Keeps the application context for the location checks made without one. */
	public static void init(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
	}

	private static boolean isProviderEnabled(Context context, String provider) {
		Context c = context != null ? context : appContext;
		return ((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(provider);
	}

	public static boolean isGpsEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
	}

	public static boolean isNetworkEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
	}

	public static void showLocationSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
