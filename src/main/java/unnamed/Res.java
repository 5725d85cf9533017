package unnamed;

import com.be.djezzy.R;

/**
 * String resources of the SOS alerts: the message sent, the history texts and the reasons.
 */
final class Res {

	static final int alert_text = R.string.sos_alert_sms_text;
	static final int notification_title = R.string.sos_alert_history_title;
	static final int notification_body = R.string.sos_alert_history_processing;
	static final int tweet_title = R.string.sos_alert_tweet_history_title;
	static final int tweet_body = R.string.sos_alert_tweet_history_processing;
	static final int alert_reason_2 = R.string.sos_alert_reason_2;
	static final int alert_reason_3 = R.string.sos_alert_reason_3;
	static final int alert_reason_4 = R.string.sos_alert_reason_4;
	static final int alert_reason_5 = R.string.sos_alert_reason_5;
	static final int alert_reason_6 = R.string.sos_alert_reason_6;
	static final int alert_reason_7 = R.string.sos_alert_reason_7;
	static final int alert_reason_8 = R.string.sos_alert_reason_8;
	static final int alert_reason_9 = R.string.sos_alert_reason_9;
	static final int alert_reason_10 = R.string.sos_alert_reason_10;

	private Res() {
	}
}
