/*
 * Builds the registration request as newline-separated text and stores it through
 * RequestDispatcher, with ServerResponseHandler named as the handler of its reply; its own
 * callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;

import java.util.Locale;

public class RegistrationRequestBuilder extends ResponseHandler {

    public static Request buildRegistrationRequest(Context context, String pseudo, String phoneNumber, String email, String sendWay, String key) {

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator gives the home MCC+MNC, and the network operator gives the MCC+MNC of
        // the network currently in use.
        String mcc_mnc = telManager.getSimOperator();
        String mcc_mnc_visitee = telManager.getNetworkOperator();

        AppUtils.loadSettings(context);
        byte debugEnabled = (byte) (AppUtils.isDebugEnabled(context) ? 1 : 0);

        AppUtils.logDebug(RegistrationRequestBuilder.class +"", "Send Registration Request");
        // Field order is fixed: "pw " plus phone, pseudo, email, 1076, the first two letters of
        // the ISO 639-2 language code (e.g. "eng" gives "en"), two "null" fields, network and SIM
        // operators, SDK level, manufacturer, model, 0, debug flag, send way and key. Locale.US
        // keeps the %d digits ASCII.
        String request = String.format(Locale.US,"pw %s\n%s\n%s\n%d\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%d\n%d\n%s\n%s",
                phoneNumber, pseudo, email, 1076, Locale.getDefault().getISO3Language().substring(0,2), "null", "null", mcc_mnc_visitee, mcc_mnc,
                Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL, 0x00, debugEnabled, sendWay, key);
        Request requestSaved = RequestDispatcher.createRequest(context,
                request.getBytes(),
                ServerResponseHandler.class.getName(),
                (short) 2);
        return requestSaved;
    }


    @Override
    public final void onDataReceived(ReceivedData data, Context context) {
    }

    @Override
    public final void onDataFailed(ReceivedData data, Context context) {
        // Do nothing
    }
}
