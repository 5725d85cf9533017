package unnamed;

import com.be.djezzy.R;

/**
 * String resources of the SMS screens and receivers.
 */
public final class StringIds {
	public static final int cancel = R.string.besms_cancel;
	public static final int dateFormat = R.string.besms_date_format;
	public static final int defaultSmsFormat = R.string.besms_default_sms_format;
	public static final int deleteConfirm = R.string.besms_delete_confirm;
	public static final int deleteFailed = R.string.besms_delete_failed;
	public static final int deleteMessage = R.string.besms_delete_message;
	public static final int deleteTitle = R.string.besms_delete_title;
	public static final int deliveryReportTitle = R.string.besms_delivery_report_title;
	public static final int deliveryFailedTitle = R.string.besms_delivery_failed_title;
	public static final int hideSmsOff = R.string.besms_hide_sms_off;
	public static final int hideSmsOn = R.string.besms_hide_sms_on;
	public static final int invalidPhoneNumber = R.string.besms_invalid_phone_number;
	public static final int mmsContentText = R.string.besms_mms_content_text;
	public static final int mmsNotSupported = R.string.besms_mms_not_supported;
	public static final int mmsReceived = R.string.besms_mms_received;
	public static final int mmsTitleFormat = R.string.besms_mms_title_format;
	public static final int multipleMessagesText = R.string.besms_multiple_messages;
	public static final int sendFailedGeneric = R.string.besms_send_failed_generic;
	public static final int sendFailedNoService = R.string.besms_send_failed_no_service;
	public static final int sendFailedNullPdu = R.string.besms_send_failed_null_pdu;
	public static final int sendFailedRadioOff = R.string.besms_send_failed_radio_off;
	public static final int tickerFormat = R.string.besms_ticker_format;
	public static final int timeFormat = R.string.besms_time_format;
	public static final int yesterday = R.string.besms_yesterday;
}
