/*
 * Handles server replies to the account requests this class sends, and builds those requests. The
 * senders build newline-separated text payloads that start with a two-letter command ("pw", "ps",
 * "pm", "pp", "pc") and queue them through RequestDispatcher with this class's name, so replies
 * return to onDataReceived. onDataReceived finds the stored request, switches on its command
 * prefix, parses the reply text with regular expressions, and updates the stored User, Mailbox,
 * GlobalHistory and VoucherUsed rows. The login and subscribe paths first persist a default user
 * whose phone number is the string "null"; the reply handlers fill in that user only while this
 * marker is still present.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;

import com.syvetec.android.library.bebound.database.GlobalHistory;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.Provider;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.library.bebound.database.VoucherUsed;
import com.brilazo.androidorm.Where;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerResponseHandler extends ResponseHandler {
    @Override
    public final void onDataFailed(ReceivedData receivedData, Context context) {

    }

    @Override
    public final void onDataReceived(ReceivedData data, Context context) {
        AppLog.log(Log.INFO, ServerResponseHandler.class.getSimpleName(), "responseParser");
        // The reply is linked to its request through the request id stored in the ReceivedData. If
        // no stored request has that id, the reply is dropped without any change.
        Request request = DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(data.getReceivedDataRequestId());
        if (null != request) {
            // The switch keys on the command prefix that HexUtil.parseHeader takes from the
            // original request's content, so a reply is handled by the kind of request that caused
            // it. It is not handled by anything in the reply itself. Prefixes other than these
            // four fall through with no effect.
            switch ((String)HexUtil.parseHeader(request.getRequestContent(), 0, 2).second) {
                case "pm":
                    String data2 = new String(data.getReceivedDataContent());
                    // The capture groups in the reply are: 1 is the mailbox list after "e", 3 is
                    // the 0/1 digit after "r", 4 and 5 are the next two fields, 7 is the first
                    // all-digit field, 14 and 15 are the last two optional numbers. Group 8 wraps
                    // the optional alphanumeric line, and groups 9 to 13 belong to optional fields
                    // that are not read here.
                    Matcher matcher = Pattern.compile(String.format(Locale.US, "^%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+(%s[\\r\\n\\s]+){0,1}%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s$", "e((\\*[0-9]+\\*[^\\*\\n]+)*)", "r([0-1])[^\\r\\n]*", "([A-Za-z0-9 ]+)", "([A-Za-z0-9-]+)", "([A-Za-z0-9]+)", "([0-9]+)", "[A-Za-z0-9]*", "([0-9]+[\\s]{0,1}([^\\n\\r]*)){0,1}", "(([0-9]+) ([0-9]+)){0,1}", "([0-9]+){0,1}", "([0-9]+){0,1}")).matcher(data2);
                    if (matcher.matches()) {
                        AppLog.verbose("TEST", "mapping matches");
                        // A reply status of 0 is required. A pattern match alone does not change
                        // anything.
                        if (data.getReceivedDataStatus() == 0) {
                            AppLog.verbose("TEST", "mapping status good");
                            User connectedUser = User.getConnectedUser(context);
                            // Group 14 is optional, so the server id is replaced only when the
                            // reply carries it.
                            if (matcher.group(14) != null) connectedUser.setUserServerId(Long.parseLong(matcher.group(14)));
                            connectedUser.setUserPhoneNumber(matcher.group(7));
                            connectedUser.setUserTwitterStatus(matcher.group(3).equals("1"));
                            connectedUser.setUserBeMiles(data.getReceivedDataBeMiles());
                            connectedUser.setUserSimSerialNumber(AppLog.getSimSerialNumber(context));
                            connectedUser.setUserServer(matcher.group(5));
                            // Group 15 is a count of seconds, which is multiplied by 1000 for the
                            // millisecond Date constructor. For example, 60 becomes 60000 ms.
                            connectedUser.setUserBeMilesValidityDate(new Date(Long.parseLong(matcher.group(15)) * 1000));
                            DatabaseManager.getEntityManager(context).persist(connectedUser);

                            // After the user is saved, this queues a follow-up "pd 1 " command
                            // addressed to the first destination address from RequestDispatcher.
                            RequestDispatcher.createRequest(context, ("pd 1 " + RequestDispatcher.getDestinationAddress(context)[0]).getBytes(), ServerResponseHandler.class.getName(), null);
                        }
                    }
                    break;
                case "pw":
                    data2 = new String(data.getReceivedDataContent());
                    // This uses the same fields as the "pm" pattern up to group 14, which is the
                    // last optional number here. The tail group 15, ([\r\n\s]*.*), absorbs any
                    // trailing text, and no validity date is read from it.
                    String match = String.format(Locale.getDefault(), "^%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+(%s[\\r\\n\\s]+){0,1}%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s([\\r\\n\\s]*.*)$",
                            "e((\\*[0-9]+\\*[^\\*\\n]+)*)", "r([0-1])[^\\r\\n]*", "([A-Za-z0-9 ]+)", "([A-Za-z0-9-]+)",
                            "([A-Za-z0-9]+)", "([0-9]+)", "[A-Za-z0-9]*", "([0-9]+[\\s]{0,1}([^\\n\\r]*)){0,1}",
                            "(([0-9]+) ([0-9]+)){0,1}", "([0-9]+){0,1}");
                    Pattern pattern = Pattern.compile(match);
                    Matcher matcher1 = pattern.matcher(data2);
                    if (!matcher1.matches()){
                        AppLog.error("TEST", "DOESNT MATCH : "+match);
                    }
                    // The groups read below come from this second matches() call, which runs the
                    // full match again on the same input.
                    if (matcher1.matches() && data.getReceivedDataStatus() == 0) {
                        String mailboxeroNoticero = matcher1.group(1);
                        // An empty string stands in for a missing list, so the mailbox loop below
                        // simply finds nothing.
                        if (mailboxeroNoticero == null){
                            mailboxeroNoticero = "";
                        }
                        // Each mailbox entry is "*id*name". For example, "*3*Inbox*7*Work" yields
                        // (3, "Inbox") and (7, "Work"). Ids are parsed as short, so an id outside
                        // the short range throws.
                        String mailboxesRegex = "\\*([\\d]+)\\*([^\\*\\n]+)";
                        Pattern mailboxPattern = Pattern.compile(mailboxesRegex);
                        Matcher mailboxMatcher = mailboxPattern.matcher(mailboxeroNoticero);

                        User connectedUser = User.getConnectedUser(context);
                        // The user is filled in only if there is no stored user, or if the user
                        // still has the "null" phone number that saveDefaultUser writes. A user
                        // who already has a real number is left unchanged.
                        if (connectedUser == null || connectedUser.getUserPhoneNumber().equals("null")) {
                            while (mailboxMatcher.find()) {
                                Mailbox mailbox = new Mailbox(context);
                                mailbox.setMailboxServerId(Short.parseShort(mailboxMatcher.group(1)));
                                mailbox.setMailboxName(mailboxMatcher.group(2));
                                mailbox.setMailboxFilteredEmailLeft(0);
                                mailbox.setMailboxUnfilteredEmailLeft(0);
                                mailbox.addEnvironmentInDatabase(context);
                            }
                            if (connectedUser == null){
                                connectedUser = new User(context);
                            }
                            connectedUser.setUserToken(matcher1.group(4));
                            // Group 14 is optional in the pattern; when it is absent no server id
                            // is set.
                            if (matcher1.group(14) != null) connectedUser.setUserServerId(Long.parseLong(matcher1.group(14)));
                            connectedUser.setUserPhoneNumber(matcher1.group(7));
                            connectedUser.setUserTwitterStatus(matcher1.group(3).equals("1"));
                            connectedUser.setUserBeMiles(data.getReceivedDataBeMiles());
                            AppLog.info("USER", "USER TOKEN received");
                            // An emulator or a missing SIM serial gets a fixed serial instead.
                            // saveDefaultUser applies the same rule.
                            if (!(!AppLog.isEmulator(context) && AppLog.getSimSerialNumber(context) != null)) {
                                connectedUser.setUserSimSerialNumber("1234567890");
                            } else {
                                connectedUser.setUserSimSerialNumber(AppLog.getSimSerialNumber(context));
                            }
                            connectedUser.setUserFacebookStatus(false);
                            connectedUser.setUserServer(matcher1.group(5));
                            DatabaseManager.getEntityManager(context).persist(connectedUser);
                            // The "pm" mailbox request is sent with the user's server id. If group
                            // 14 was absent, this is whatever id the stored user already had.
                            sendMailboxRequest(context, connectedUser.getUserServerId());

                            // The request is looked up again by the reply's request id so its
                            // history row can be found. Flagging that row makes the history entry
                            // saved at send time notify.
                            Request request2 = DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(data.getReceivedDataRequestId());
                            GlobalHistory history = DatabaseManager.getEntityManager(context).getRepository(GlobalHistory.class).findOneBy(new Where("globalHistoryRequestId", request2.getRequestId()), null);
                            if(null!=history) {
                                history.setGlobalHistoryShouldNotify(true);
                                DatabaseManager.getEntityManager(context).persist(history);
                            }
                        } else {
                            AppLog.debug(ServerResponseHandler.class.getSimpleName(), "User was already connected");
                        }
                    }
                    break;
                case "ps":
                    // Connect replies share most of the "pw" logic but have their own method. See
                    // processConnectResponse.
                    processConnectResponse(context, data);

                    break;
                case "pp":
                    if (data.getReceivedDataStatus() == 0){
                        User connectedUser = User.getConnectedUser(context);
                        connectedUser.setUserBeMiles(data.getReceivedDataBeMiles());
                        // The reply content holds the validity time in seconds as bytes. It is
                        // converted to a long and scaled to milliseconds.
                        connectedUser.setUserBeMilesValidityDate(new Date(ByteUtils2.bytesToLong(data.getReceivedDataContent())*1000));
                        DatabaseManager.getEntityManager(context).persist(connectedUser);
                        // The voucher code is taken back from the original request by dropping its
                        // two-character "pp" prefix. For example, "ppABC12" gives "ABC12", which
                        // mirrors sendVoucherUse.
                        VoucherUsed voucherUsed = new VoucherUsed(context, new String(data.findRequest().getRequestContent()).substring(2));
                        DatabaseManager.getEntityManager(context).persist(voucherUsed);
                    }
                    break;
            }
        }
    }

    public static Request sendVoucherUse(Context context, String voucher){
        // The payload is "pp" followed directly by the voucher, with no separator. The reply
        // handler relies on this when it strips two characters.
        return RequestDispatcher.createRequest(context, ("pp" + voucher).getBytes(), ServerResponseHandler.class.getName(), null, true);
    }

    public static Request sendMailboxRequest(Context context, long mailboxeroNoticero){
        // Tracking event 1 is sent before the "pm" request is created. The payload is "pm " plus
        // the given number, for example "pm 42".
        RequestDispatcher.sendTrackingEvent(context, (short) 1);
        return RequestDispatcher.createRequest(context, ("pm " + mailboxeroNoticero).getBytes(), ServerResponseHandler.class.getName(), (short) 1, (short) 2, (short) 3);
    }

    public static Request sendConnectRequest(Context context){
            return sendLoginRequest(context, false);
    }

    /**
     * If the device has an active or connecting network and message is false, this sends a "pw"
     * login request. Otherwise it falls back to a "ps" subscribe request. Both paths record
     * history and persist a default user, except when the subscribe path hits the package lookup
     * failure.
     */
    public static Request sendLoginRequest(Context context, boolean message){
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperatorName = manager.getSimOperator();
        String networkOperatorName = manager.getNetworkOperator();
        String phoneNumber = manager.getLine1Number();
        String IMEI = manager.getDeviceId();
        String simSerialNumber;
        if (manager.getSimSerialNumber() == null){
            // A missing SIM serial is sent as a newline, so that field of the payload becomes an
            // empty line rather than the text "null".
            simSerialNumber = "\n";
        } else {
            simSerialNumber = manager.getSimSerialNumber();
        }
        AppLog.setNetworkOperator(context, networkOperatorName);
        AppLog.setSimOperator(context, simOperatorName);
        boolean isConnected;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        int beboundInt;
        Request request;
        if (isConnected && !message) {
            // This flag is 1 for a debug release and 0 otherwise. It is sent as the second-to-last
            // numeric field.
            if (AppLog.isDebugRelease(context)) {
                beboundInt = 1;
            }else{
                beboundInt = 0;
            }
            Provider provider = DatabaseManager.getEntityManager(context).getRepository(Provider.class).findOneById(AppLog.getProviderId(context));
            String destinationAddress = provider.getProviderDestinationAddress();

            boolean isEmulator = AppLog.isEmulator(context);
            int isPhysical = isEmulator ? 0 : 1;

            // The payload holds sixteen lines after "pw ": fixed literal values and port 1076, the
            // two-letter language, the provider's destination address, the phone number, the
            // network and SIM operators, the SDK level, the manufacturer, the model,
            // physical/emulator (1/0), the debug flag, the IMEI and the SIM serial. The language
            // is cut from the ISO3 code, so "eng" becomes "en".
            request = RequestDispatcher.createRequest(context, String.format(Locale.US, "pw %s\n%s\n%s\n%d\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%d\n%d\n%s\n%s",
                    "null", "null",
                    "null@gmail.com", 1076,
                    Locale.getDefault().getISO3Language().substring(0, 2), destinationAddress, phoneNumber,
                    networkOperatorName, simOperatorName, android.os.Build.VERSION.SDK_INT,
                    android.os.Build.MANUFACTURER, android.os.Build.MODEL,
                    isPhysical, beboundInt, IMEI, simSerialNumber).getBytes(), ServerResponseHandler.class.getName(), (short) 2);
            AppLog.setServerPort(context, 1076);
            // saveHistory needs the id of the request just created, so it must come after
            // createRequest.
            saveHistory(context, request.getRequestId(), (short) 1, AppStrings.SEND_SUCCESS_TEXT, (short) 3, "null", AppStrings.SEND_FAILURE_TEXT, false, false);

            // This stores the user with the "null" phone marker that the "pw" and "ps" reply
            // handlers look for before they overwrite the user.
            saveDefaultUser(context);
        } else{
            request = sendSubscribeRequest(context, networkOperatorName, simOperatorName, IMEI, simSerialNumber);
        }

        return request;
    }

    /**
     * The last parameter receives whatever sendLoginRequest passes fifth, which is the SIM serial
     * value or a newline. If the package lookup fails, null is returned and no history or default
     * user is saved.
     */
    private static Request sendSubscribeRequest(Context context, String networkOperatorName, String simOperatorName, String IMEI, String phoneNumber){
        Request request = null;

        try {
            PackageManager manager = context.getPackageManager();
            manager.getPackageInfo(context.getPackageName(), 0);
            int beboundInt = 0;
            if (AppLog.isDebugRelease(context)) {
                beboundInt = 1;
            }

            // The "ps" payload has thirteen lines. Unlike "pw", it leaves out the destination
            // address, the phone number and the physical/emulator flag.
            request = RequestDispatcher.createRequest(context, String.format(Locale.US, "ps %s\n%s\n%s\n%d\n%s\n%s\n%s\n%s\n%s\n%s\n%d\n%s\n%s",
                    "null", "null","null@gmail.com", 1076,
                    Locale.getDefault().getISO3Language().substring(0, 2), networkOperatorName, simOperatorName,
                    android.os.Build.VERSION.SDK_INT, android.os.Build.MANUFACTURER, android.os.Build.MODEL,
                    beboundInt, IMEI, phoneNumber).getBytes(), ServerResponseHandler.class.getName(), (short) 1);
            // When offline, the new request gets status 2 right after creation.
            if (!AppLog.isOnline(context)) {
                request.setRequestStatus((short) 2);
            }
            AppLog.setServerPort(context, 1076);
            saveHistory(context, request.getRequestId(), (short) 1, AppStrings.SEND_SUCCESS_TEXT, (short) 3, "null", AppStrings.SEND_FAILURE_TEXT, false, false);

            saveDefaultUser(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return request;
    }

    private static void saveDefaultUser(Context context){
        // The defaults are token "null", server id 0, phone "null", flag false and balance 0, with
        // a server name taken from DatabaseManager. The "null" phone number is the marker checked
        // by the reply handlers.
        User user = new User(context);
        user.setUserToken("null");
        user.setUserServerId(0L);
        user.setUserPhoneNumber("null");
        user.setUserTwitterStatus(false);
        user.setUserBeMiles(0L);
        if (!AppLog.isEmulator(context) && AppLog.getSimSerialNumber(context) != null){
            user.setUserSimSerialNumber(AppLog.getSimSerialNumber(context));
        } else{
            user.setUserSimSerialNumber("1234567890");
        }
        user.setUserServer(DatabaseManager.getServerName());
        DatabaseManager.getEntityManager(context).persist(user);
    }

    public static Request sendPcCommand(Context context, String email, String password){
        Request request = null;
        // The email must match Android's EMAIL_ADDRESS pattern and the password must not be blank
        // after trimming. Otherwise an error is logged and null is returned. The payload is "pc "
        // + email + newline + password.
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            if (!password.trim().equals("")){
                request = RequestDispatcher.createRequest(context, ("pc " + email + "\n" + password).getBytes(), ServerResponseHandler.class.getName(), null);
            } else {
                AppLog.error(ServerResponseHandler.class.getSimpleName(), "A password is required to send a pc command.");
            }
        } else {
            AppLog.error(ServerResponseHandler.class.getSimpleName(), "The email address must match to send a pc command.");
        }
        return  request;
    }

    /**
     * A user counts as connected whenever User.getConnectedUser returns a stored user, including
     * the default user with the "null" phone number.
     */
    public static boolean isUserConnected(Context context){
        User user = User.getConnectedUser(context);
        if (user != null){
            return true;
        } else{
            return false;
        }
    }

    private static void processConnectResponse(Context context, ReceivedData receivedData){
        String data = new String(receivedData.getReceivedDataContent());
        // This is the same pattern as the "pm" branch, so group 14 is the server id and group 15
        // is the validity time in seconds.
        Matcher matcher = Pattern.compile(String.format(Locale.US, "^%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+(%s[\\r\\n\\s]+){0,1}%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s[\\r\\n\\s]+%s$", "e((\\*[0-9]+\\*[^\\*\\n]+)*)", "r([0-1])[^\\r\\n]*", "([A-Za-z0-9 ]+)", "([A-Za-z0-9-]+)", "([A-Za-z0-9]+)", "([0-9]+)", "[A-Za-z0-9]*", "([0-9]+[\\s]{0,1}([^\\n\\r]*)){0,1}", "(([0-9]+) ([0-9]+)){0,1}", "([0-9]+){0,1}", "([0-9]+){0,1}")).matcher(data);
        if (matcher.matches() && receivedData.getReceivedDataStatus() == 0) {
            String mailboxeroNoticero = matcher.group(1);
            if (mailboxeroNoticero == null){
                mailboxeroNoticero = "";
            }
            String mailboxesRegex = "\\*([\\d]+)\\*([^\\*\\n]+)";
            Pattern mailboxPattern = Pattern.compile(mailboxesRegex);
            Matcher mailboxMatcher = mailboxPattern.matcher(mailboxeroNoticero);

            User connectedUser = User.getConnectedUser(context);
            // Apart from the two checks used by "pw", a phone number starting with "999" also lets
            // the reply overwrite the user.
            if (connectedUser == null || connectedUser.getUserPhoneNumber().equals("null") || connectedUser.getUserPhoneNumber().startsWith("999")) {
                while (mailboxMatcher.find()) {
                    Mailbox mailbox = new Mailbox(context);
                    mailbox.setMailboxServerId(Short.parseShort(mailboxMatcher.group(1)));
                    mailbox.setMailboxName(mailboxMatcher.group(2));
                    mailbox.setMailboxFilteredEmailLeft(0);
                    mailbox.setMailboxUnfilteredEmailLeft(0);
                    mailbox.addEnvironmentInDatabase(context);
                }
                if (connectedUser == null){
                    connectedUser = new User(context);
                }
                connectedUser.setUserToken(matcher.group(4));
                if (matcher.group(14) != null) connectedUser.setUserServerId(Long.parseLong(matcher.group(14)));
                connectedUser.setUserPhoneNumber(matcher.group(7));
                connectedUser.setUserTwitterStatus(matcher.group(3).equals("1"));
                connectedUser.setUserBeMiles(receivedData.getReceivedDataBeMiles());
                // Unlike the "pw" branch, the SIM serial is stored exactly as AppLog returns it,
                // with no emulator or null substitution.
                connectedUser.setUserSimSerialNumber(AppLog.getSimSerialNumber(context));
                connectedUser.setUserServer(matcher.group(5));
                // Seconds are converted to milliseconds. For example, a group 15 of 60 becomes new
                // Date(60000).
                connectedUser.setUserBeMilesValidityDate(new Date(Long.parseLong(matcher.group(15))*1000));
                connectedUser.setUserFacebookStatus(false);
                DatabaseManager.getEntityManager(context).persist(connectedUser);

                // This marks the history row created when the "ps" request was sent, which is
                // found through the reply's request id, so that it notifies.
                Request request2 = DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());
                GlobalHistory history = DatabaseManager.getEntityManager(context).getRepository(GlobalHistory.class).findOneBy(new Where("globalHistoryRequestId", request2.getRequestId()), null);
                if(null!=history) {
                    history.setGlobalHistoryShouldNotify(true);
                    DatabaseManager.getEntityManager(context).persist(history);
                }
            } else {
                AppLog.debug(ServerResponseHandler.class.getSimpleName(), "User was already connected");
            }
        }
    }
}
