/*
 * Raises and closes emergency alerts for the contacts flagged to be notified. Raising stores an
 * alert row with status 1 and sends an SMS to each contact that has SMS enabled. It gathers
 * email-enabled contacts into one comma-separated server request and saves a per-alert snapshot of
 * each notified contact. Closing sets status 2 on the latest alert and, on request, reaches the
 * people in those snapshots rather than the current contact list, so it expects an alert to have
 * been raised first. Server-bound work goes through RequestDispatcher as space-separated text
 * payloads, each recorded with saveHistory, and replies arrive in onDataReceived. The remaining
 * static methods are thin repository reads and writes for emergency contacts.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.syvetec.android.library.bebound.database.EmergencyContactAlert;
import com.syvetec.android.library.bebound.database.EmergencyContactAlertSavedContact;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Sms;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.util.Date;
import java.util.Locale;

/**
 * Every request built here passes this class's name to RequestDispatcher.createRequest, and the
 * ResponseHandler overrides near the end handle the replies.
 */
public class EmergencyAlertHelper extends ResponseHandler {
    /**
     * The id text goes into the SMS and tweet templates used when no location is known, and into
     * the server payload when it is non-empty; reasonCode is turned into text by getAlertReason.
     */
    public static void sendEmergencyAlert(Context context, boolean tweet, String id, int reasonCode) {
        // The alert is persisted before the contact loop so that each snapshot below can store its
        // id; status 1 is the value isEmergencyAlertActive searches for.
        EmergencyContactAlert alert = new EmergencyContactAlert(context);
        alert.setEmergencyContactAlertRequestId(1L);
        alert.setEmergencyContactAlertDate(new Date());
        alert.setEmergencyContactAlertStatus((short) 1);
        alert.setEmergencyContactAlertSendTweet(tweet);
        DatabaseManager.getEntityManager(context).persist(alert);
        // Only contacts whose emergencyContactWantToNotify is true take part; every other step of
        // the loop works on this list.
        ResultList results = DatabaseManager.getEntityManager(context).getRepository(EmergencyContact.class).findBy(new Where("emergencyContactWantToNotify", true), null);

        String recipients = "";
        for (int i = 0; i < results.size(); i++) {
            if (((EmergencyContact) results.get(i)).getEmergencyContactSmsSend()) {
                String number = ((EmergencyContact) results.get(i)).getEmergencyContactPhoneNumber();
                if (number != null) {
                    String text;
                    // Four SMS templates are looked up by resource name at run time. A known last
                    // location fills in the reason plus latitude and longitude, and no location
                    // fills in the reason plus id; reason 0 picks the without_reason variant, for
                    // which getAlertReason returns an empty string.
                    if (LocationUpdateListener.getLastLocation() != null) {
                        if (reasonCode == 0) {
                            // Coordinates are turned into strings with String.valueOf before
                            // formatting, so the decimal separator does not depend on the format
                            // locale.
                            text = String.format(Locale.US, context.getString(context.getResources().getIdentifier("alert_sms_send_without_reason", "string", context.getPackageName())),
                                                    getAlertReason(context, reasonCode),
                                                    String.valueOf(LocationUpdateListener.getLastLocation().getLatitude()),
                                                    String.valueOf(LocationUpdateListener.getLastLocation().getLongitude()));
                        } else {
                            text = String.format(Locale.US, context.getString(context.getResources().getIdentifier("alert_sms_send", "string", context.getPackageName())), getAlertReason(context, reasonCode),
                                                    String.valueOf(LocationUpdateListener.getLastLocation().getLatitude()),
                                                    String.valueOf(LocationUpdateListener.getLastLocation().getLongitude()));
                        }
                    } else {
                        if (reasonCode == 0) {
                            text = String.format(Locale.US, context.getString(context.getResources().getIdentifier("alert_sms_send_manually_without_reason", "string", context.getPackageName())),
                                                    getAlertReason(context, reasonCode),
                                                    id);
                        } else {
                            text = String.format(Locale.US, context.getString(context.getResources().getIdentifier("alert_sms_send_manually", "string", context.getPackageName())),
                                                    getAlertReason(context, reasonCode),
                                                    id);
                        }
                    }
                    // The SMS row is persisted with status 6 first, and then the same object is
                    // handed to SmsSender.sendSms.
                    Sms sms = new Sms(context);
                    sms.setSmsContent(text);
                    sms.setSmsStatus((short) 6);
                    sms.setSmsDestinationAddress(number);
                    DatabaseManager.getEntityManager(context).persist(sms);
                    SmsSender.sendSms(context, sms);
                }
            }
            // Email addresses are only collected here, each followed by a comma; for example two
            // contacts give "a,b,", and the trailing comma is cut after the loop.
            if (((EmergencyContact) results.get(i)).getEmergencyContactEmailSend()) {
                String email = ((EmergencyContact) results.get(i)).getEmergencyContactEmailAddress();
                recipients += email+",";
            }

            // A snapshot is saved for every notified contact whatever its SMS and email flags;
            // phone and email are copied only when non-null, so closing can reach the same people
            // even if the contacts change later.
            EmergencyContactAlertSavedContact savedContact = new EmergencyContactAlertSavedContact(context);
            savedContact.setEmergencyContactAlertSavedContactEmergencyContactAlertId(alert.getEmergencyContactAlertId());
            savedContact.setEmergencyContactAlertSavedContactDisplayName(((EmergencyContact) results.get(i)).getEmergencyContactDisplayName());
            if (((EmergencyContact) results.get(i)).getEmergencyContactPhoneNumber() != null) {
                savedContact.setEmergencyContactAlertSavedContactPhoneNumber(((EmergencyContact) results.get(i)).getEmergencyContactPhoneNumber());
            }
            if (((EmergencyContact) results.get(i)).getEmergencyContactEmailAddress() != null) {
                savedContact.setEmergencyContactAlertSavedContactEmail(((EmergencyContact) results.get(i)).getEmergencyContactEmailAddress());
            }
            savedContact.setEmergencyContactAlertSavedContactSmsSend(((EmergencyContact) results.get(i)).getEmergencyContactSmsSend());
            savedContact.setEmergencyContactAlertSavedContactEmailSend(((EmergencyContact) results.get(i)).getEmergencyContactEmailSend());
            savedContact.setEmergencyContactAlertSavedContactIsFavorite(((EmergencyContact) results.get(i)).getEmergencyContactIsFavorite());
            DatabaseManager.getEntityManager(context).persist(savedContact);
        }
        // With no email recipients no server request is made, though SMS messages have already
        // gone out above.
        if (!recipients.equals("")) {
            recipients = recipients.substring(0, recipients.length()-1);
            // An empty id sends the coordinates through sendAlertRequest; a non-empty id builds
            // the payload inline with the id on a second line in place of the coordinates.
            if (id.equals("")) {
                 sendAlertRequest(context, String.valueOf(reasonCode), recipients,
                                    String.valueOf(LocationUpdateListener.getLastLocation().getLatitude()),
                                    String.valueOf(LocationUpdateListener.getLastLocation().getLongitude()));
            } else {
                String finalReason = String.valueOf(reasonCode);
                // The first mailbox by ascending mailboxServerId supplies the id in the payload;
                // when no mailbox exists, 0 is used.
                Mailbox mailbox = (Mailbox) DatabaseManager.getEntityManager(context)
                        .getRepository(Mailbox.class)
                        .findOneBy(null, new OrderBy[] {
                                new OrderBy("mailboxServerId", "ASC")
                        });

                // For example, mailbox id 7, reason 3, recipients "a,b" and id "X" give "m al 7 3
                // a,b\nX".
                Request req = RequestDispatcher.createRequest(context,
                        String.format(Locale.US, "m al "+(mailbox != null ? (int) mailbox.getMailboxServerId() : 0)+" %s %s\n%s", finalReason, recipients, id).getBytes(),
                        EmergencyAlertHelper.class.getName(), null);

                // The history title and body are formatted with the recipient list and linked to
                // the new request id, so onDataReceived can mark this entry later.
                String hText = String.format(Locale.US, context.getString(Res.notification_title), recipients);
                String bText = String.format(Locale.US, context.getString(Res.notification_body), recipients);
                saveHistory(context, req.getRequestId(), (short) 29, hText, (short) 12, "null", bText,false, false);
            }

        }
        // The tweet is sent whether or not any email went out; an empty id picks the template with
        // coordinates, and otherwise the one with the id.
        if (tweet) {
            sendTweetRequest(context, id.equals("") ?
                    String.format(Locale.US, context.getString(context.getResources().getIdentifier("alert_sms_send", "string", context.getPackageName())), getAlertReason(context, reasonCode),
                            String.valueOf(LocationUpdateListener.getLastLocation().getLatitude()),
                            String.valueOf(LocationUpdateListener.getLastLocation().getLongitude())) :
                    String.format(Locale.US, context.getString(context.getResources().getIdentifier("alert_sms_send_manually", "string", context.getPackageName())),getAlertReason(context, reasonCode),id));
        }
    }

    /**
     * True when any alert row still has status 1, the status given when an alert is raised.
     */
    public static boolean isEmergencyAlertActive(Context context) {
        return DatabaseManager.getEntityManager(context).getRepository(EmergencyContactAlert.class).findOneBy(new Where("emergencyContactAlertStatus", (short) 1), null)!=null;
    }

    /**
     * Marks the most recent alert closed (status 2) and persists it before notifying anyone; with
     * notifyAll false only the status changes.
     */
    public static void closeEmergencyAlert(Context context, boolean notifyAll) {
        EmergencyContactAlert alert = EmergencyContactAlert.getLastEmergencyContactAlert(context);
        alert.setEmergencyContactAlertStatus((short) 2);
        DatabaseManager.getEntityManager(context).persist(alert);

        if (notifyAll) {
            String recipients = "";
            // Recipients come from the snapshots of this alert, not from the current contact list.
            ResultList savedContacts = EmergencyContactAlertSavedContact.findEmergencyContactAlertSavedContactForEmergencyContactAlert(context, alert.getEmergencyContactAlertId());
            for (int i = 0; i < savedContacts.size(); i++) {
                EmergencyContactAlertSavedContact contact = (EmergencyContactAlertSavedContact) savedContacts.get(i);
                if (contact.getEmergencyContactAlertSavedContactSmsSend()) {
                    String number = contact.getEmergencyContactAlertSavedContactPhoneNumber();
                    if (number != null) {
                        Sms sms = new Sms(context);
                        // Every closing SMS carries the same Res.alert_text, with no reason or
                        // location.
                        sms.setSmsContent(context.getString(Res.alert_text));
                        sms.setSmsDestinationAddress(number);
                        sms.setSmsStatus((short) 6);
                        DatabaseManager.getEntityManager(context).persist(sms);
                        SmsSender.sendSms(context, sms);
                    }
                }
                if (contact.getEmergencyContactAlertSavedContactEmailSend()) {
                    recipients += contact.getEmergencyContactAlertSavedContactEmail()+",";
                }
            }
            if (!recipients.equals("")) {
                recipients = recipients.substring(0, recipients.length()-1);
                // The reason field is fixed at "1", and the literal "200" is sent for both
                // coordinates when no location is known.
                sendAlertRequest(context, "1", recipients,
                        LocationUpdateListener.getLastLocation() != null ? String.valueOf(LocationUpdateListener.getLastLocation().getLatitude()) : "200",
                        LocationUpdateListener.getLastLocation() != null ? String.valueOf(LocationUpdateListener.getLastLocation().getLongitude()) : "200");
            }
            // The tweet flag is read from a second getLastEmergencyContactAlert lookup rather than
            // from the alert already loaded.
            if (EmergencyContactAlert.getLastEmergencyContactAlert(context).getEmergencyContactAlertSendTweet()) {
                sendTweetRequest(context, context.getString(Res.alert_text));
            }
        }
    }

    /**
     * Builds "m al <mailbox> <id> <recipients> <lat> <lng>"; for example, with no mailbox, "m al 0
     * 3 a,b 48.85 2.35". All arguments are strings, so Locale.getDefault does not change the
     * output. The request is returned, but callers here ignore it.
     */
    private static Request sendAlertRequest(Context context, String id, String recipients, String lat, String lng) {

        Mailbox mailbox = (Mailbox) DatabaseManager.getEntityManager(context)
                .getRepository(Mailbox.class)
                .findOneBy(null, new OrderBy[] {
                        new OrderBy("mailboxServerId", "ASC")
                });

        Request req = RequestDispatcher.createRequest(context,
                String.format(Locale.getDefault(), "m al "+(mailbox != null ? (int) mailbox.getMailboxServerId() : 0)+" %s %s %s %s", id, recipients, lat, lng).getBytes(),
                EmergencyAlertHelper.class.getName(), null);

        String hText = String.format(Locale.getDefault(), context.getString(Res.notification_title), recipients);
        String bText = String.format(Locale.getDefault(), context.getString(Res.notification_body), recipients);
        saveHistory(context, req.getRequestId(), (short) 29, hText, (short) 12, "null", bText,false, false);
        return req;
    }

    /**
     * Sends "m ar <mailbox> 0 <phone> <message>"; the message goes in verbatim, spaces included,
     * as the last field. The history entry is titled with the phone number instead of a recipient
     * list.
     */
    public static Request sendArRequestZero(Context context, String phoneNumber, String message) {

        Mailbox mailbox = (Mailbox) DatabaseManager.getEntityManager(context)
                .getRepository(Mailbox.class)
                .findOneBy(null, new OrderBy[] {
                        new OrderBy("mailboxServerId", "ASC")
                });

        Request req = RequestDispatcher.createRequest(context,
                String.format(Locale.getDefault(), "m ar "+(mailbox != null ? (int) mailbox.getMailboxServerId() : 0)+" %s %s %s",0, phoneNumber, message).getBytes(),
                EmergencyAlertHelper.class.getName(), null);

        String hText = String.format(Locale.getDefault(), context.getString(Res.notification_title), phoneNumber);
        String bText = String.format(Locale.getDefault(), context.getString(Res.notification_body), phoneNumber);
        saveHistory(context, req.getRequestId(), (short) 29, hText, (short) 12, "null", bText,false, false);
        return req;
    }

    /**
     * Same payload and history entry as sendArRequestZero, except that the field after the mailbox
     * id is 1.
     */
    public static Request sendArRequestOne(Context context, String phoneNumber, String message) {

        Mailbox mailbox = (Mailbox) DatabaseManager.getEntityManager(context)
                .getRepository(Mailbox.class)
                .findOneBy(null, new OrderBy[] {
                        new OrderBy("mailboxServerId", "ASC")
                });

        Request req = RequestDispatcher.createRequest(context,
                String.format(Locale.getDefault(), "m ar "+(mailbox != null ? (int) mailbox.getMailboxServerId() : 0)+" %s %s %s",1, phoneNumber, message).getBytes(),
                EmergencyAlertHelper.class.getName(), null);

        String hText = String.format(Locale.getDefault(), context.getString(Res.notification_title), phoneNumber);
        String bText = String.format(Locale.getDefault(), context.getString(Res.notification_body), phoneNumber);
        saveHistory(context, req.getRequestId(), (short) 29, hText, (short) 12, "null", bText,false, false);
        return req;
    }

    /**
     * Sends "r t <text>" with no mailbox id and records the history under 33 instead of the 29
     * used by the alert and ar requests.
     */
    private static void sendTweetRequest(Context context, String tweet) {
        Request req = RequestDispatcher.createRequest(context,
                String.format(Locale.US, "r t %s", tweet).getBytes(),
                EmergencyAlertHelper.class.getName(), null);
        // Title and body are taken from resources and formatted without arguments.
        String hText = String.format(Locale.US, context.getString(Res.tweet_title));
        String bText = String.format(Locale.US, context.getString(Res.tweet_body));
        saveHistory(context, req.getRequestId(), (short) 33, hText, (short) 12, "null", bText, false, false);
    }

    /**
     * Code 0 gives an empty string and codes 2 to 10 give their string resources; code 1 and any
     * other value give null.
     */
    private static String getAlertReason(Context context, int id) {
        switch (id) {
            case 0:
                return "";
            case 1:
                break;
            case 2:
                return context.getString(Res.alert_reason_2);
            case 3:
                return context.getString(Res.alert_reason_3);
            case 4:
                return context.getString(Res.alert_reason_4);
            case 5:
                return context.getString(Res.alert_reason_5);
            case 6:
                return context.getString(Res.alert_reason_6);
            case 7:
                return context.getString(Res.alert_reason_7);
            case 8:
                return context.getString(Res.alert_reason_8);
            case 9:
                return context.getString(Res.alert_reason_9);
            case 10:
                return context.getString(Res.alert_reason_10);
        }
        return null;
    }

    /**
     * Get saved contacts for an alert.
     * @param context the context
     * @param alertId the alertId
     * @return a {@link com.brilazo.androidorm.ResultList} of the saved contacts
     */
    public static ResultList getSavedContacts(Context context, long alertId) {
        return DatabaseManager.getEntityManager(context).getRepository(EmergencyContactAlertSavedContact.class).findBy(new Where("emergencyContactAlertSavedContactEmergencyContactAlertId", alertId), null);
    }

    /**
     * Get all emergency contacts
     * @param context the context
     * @return a {@link com.brilazo.androidorm.ResultList} of all the emergency contacts
     */
    public static ResultList getAllContacts(Context context) {
        return DatabaseManager.getEntityManager(context).getRepository(EmergencyContact.class).findAll();
    }

    /**
     * Get an emergency contact using the corresponding phone id
     * @param context the context
     * @param id the phone id
     * @return an {@link EmergencyContact}
     */
    public static EmergencyContact getContactByPhoneId(Context context, long id) {
        return EmergencyContact.findContactFromDatabaseWithPhoneId(context, id);
    }

    /**
     * Get an emergency contact using the contact id
     * @param context the context
     * @param contactId the contact id
     * @return an {@link EmergencyContact}
     */
    public static EmergencyContact getContactByContactId(Context context, long contactId) {
        return EmergencyContact.findContactFromDatabaseWithContactId(context, contactId);
    }

    /**
     * Save an emergency contact
     * @param context the context
     * @param contact the contact to save
     * @return the contact saved
     */
    public static EmergencyContact saveContact(Context context, EmergencyContact contact) {
        DatabaseManager.getEntityManager(context).persist(contact);
        return contact;
    }

    /**
     * Delete an emergency contact
     * @param context the context
     * @param contact the contact to delete
     */
    public static void deleteContact(Context context, EmergencyContact contact) {
        // Deletes by emergencyContactId rather than by entity, so every row with that id goes; the
        // passed object itself is left unchanged.
        DatabaseManager.getEntityManager(context).getRepository(EmergencyContact.class).deleteWhere(new Where("emergencyContactId", contact.getEmergencyContactId()));
    }

    /**
     * The id > -1 condition only stands in for "no filter" on alert ids; sorting by date
     * descending makes findOneBy return the newest alert, or null when none exists.
     */
    public static EmergencyContactAlert getLastAlert(Context context) {
        return (EmergencyContactAlert) DatabaseManager.getEntityManager(context).getRepository(EmergencyContactAlert.class)
                .findOneBy(new Where("emergencyContactAlertId", Where.Sign.Gt, -1), new OrderBy[] {
                        new OrderBy("emergencyContactAlertDate", "DESC")
                });
    }
    
    @Override
    public final void onDataReceived(ReceivedData data, Context context) {
        // Only status 0 marks the history entry of that request as notified; other statuses are
        // ignored.
        if (data.getReceivedDataStatus() == 0) {
            markHistoryNotified(context, data.getReceivedDataRequestId());
        }
    }
    
    /**
     * Failed replies are ignored, so their history entries stay unmarked.
     */
    @Override
    public final void onDataFailed(ReceivedData data, Context context) {}

    /**
     * Each contact is reloaded by id before its notify flag is set and saved; the result list is
     * closed only after the loop because get(i) still reads from it.
     */
    public static void enableNotifyForAll(Context context) {
        ResultList contacts = EmergencyAlertHelper.getAllContacts(context);
        for (int i = 0; i < contacts.size(); i++) {
            EmergencyContact contact = EmergencyContact.findContactFromDatabaseWithContactId(context, ((EmergencyContact) contacts.get(i)).getEmergencyContactId());
            contact.setEmergencyContactWantToNotify(true);
            EmergencyAlertHelper.saveContact(context, contact);
        }
        contacts.close();
    }
}
