/*
 * Sends an invitation SMS to each chosen contact and lists device contacts that have phone
 * numbers. Each contact's number is parsed against the user's country and reduced to E.164 digits,
 * and the connected user's number is checked as possible. An Sms with the next id is then inserted
 * and handed to SmsSender. A failure for one contact shows a toast naming it and the loop goes on;
 * a failure before the loop shows the error toast.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Sms;
import com.syvetec.android.library.bebound.database.User;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.ValidationResult;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.ArrayList;
import java.util.Locale;

public class SponsoredSmsSender extends ResponseHandler {
	
	public static void sendSponsoredSms(Context context, ArrayList<ContactEntry> invitedFriends){
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		PhoneNumber nr;
		try {
			String message = context.getString(AppStrings.sponsorshipMessage);
			String defaultRegion = AppUtils.getCountryCode(context).toUpperCase(Locale.ROOT);
			String userNumber = String.valueOf(User.getConnectedUser(context).getUserPhoneNumber());
			
			for (ContactEntry contactEntry : invitedFriends) {
				try {
					nr = phoneUtil.parse(contactEntry.phoneNumber, defaultRegion);
					// E.164 without the "+" leaves digits only, e.g. "+15550001234" becomes
					// "15550001234"; the "+" is added back for the destination address.
					String sponsoredNr = phoneUtil.format(nr, PhoneNumberFormat.E164).replace("+", "");
					
					String usertNumber_E164 = null;
					// It is the user's own number that gets checked, once per contact; if it is
					// not a possible number, no SMS is built for that contact.
					if (phoneUtil.isPossibleNumberWithReason(phoneUtil.parse(userNumber, defaultRegion)).
							equals(ValidationResult.IS_POSSIBLE)){
						usertNumber_E164 = userNumber;
					} else {
						AppUtils.logError(SponsoredSmsSender.class.getSimpleName(), "Invalid sponsored phone number : "+sponsoredNr);
						usertNumber_E164 = null;
					}
					String usertNumber = usertNumber_E164;
					if (usertNumber != null){
						Sms sms = new Sms(context);
						
						sms.setSmsContent(message + " " + "http://invite.example/" + usertNumber + "/" + sponsoredNr);
						sms.setSmsStatus((short) 6);
						
						Sms latestSms = SmsSender.getLatestSms(context);
						
						// Ids are assigned by hand: one above the latest stored Sms, or 0 when
						// there is none.
						if (latestSms == null) {
							sms.setSmsId(0L);
						} else {
							sms.setSmsId(latestSms.getSmsId() + 1);
						}
						
						sms.setSmsDestinationAddress("+"+sponsoredNr);
						
						DatabaseManager.getEntityManager(context).insert(sms);
						SmsSender.sendSms(context, sms);
					} else {
						Toast.makeText(context, context.getString(AppStrings.sponsorshipFailed) + " " + contactEntry.name, Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, context.getString(AppStrings.sponsorshipFailed) + " " + contactEntry.name, Toast.LENGTH_SHORT).show();
				}
			}
			// Shown after the loop whatever each contact's outcome was.
			Toast.makeText(context, AppStrings.sponsorshipSent, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, AppStrings.sponsorshipError, Toast.LENGTH_SHORT).show();
        }
	}
	

	public static Cursor queryPhoneContacts(Context context) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Phone.CONTENT_URI;
		String[] projection = new String[] { Phone._ID, Phone.DISPLAY_NAME,
				Phone.NUMBER};
		// NOT LIKE '' drops empty names, and rows whose name is NULL also fail the test; the
		// caller owns the returned Cursor and closes it.
		String selection = Phone.DISPLAY_NAME + " NOT LIKE \'\'";
		String sortOrder = Phone.DISPLAY_NAME + " ASC";
		return cr.query(uri, projection, selection, null, sortOrder);
	}
	
	@Override
	public final void onDataReceived(ReceivedData data, Context context) {
		// don't do anything
	}


	@Override
	public final void onDataFailed(ReceivedData data, Context context) {
		// don't do anything
	}

}
