/*
 * UI-thread follow-up of DbCreationEndedTask. It registers one phone state listener for the whole
 * process, then runs the device check and login on the parent's login activity.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.syvetec.android.bebound.AbstractLoginActivity;

final class PhoneListenerTask implements Runnable {
    private DbCreationEndedTask parent;

    PhoneListenerTask(DbCreationEndedTask task) {
        this.parent = task;
    }

    @Override
    public final void run() {
        final Context applicationContext = this.parent.activity;
        // register the phone state listener once
        if (AppUtils.telephonyManager == null) {
            AppUtils.telephonyManager = (TelephonyManager) applicationContext.getSystemService(
                    AbstractLoginActivity.TELEPHONY_SERVICE);
            // The PhoneStateMonitor instance for this context receives service state, data
            // connection state, data activity and signal strength changes. The flags are ORed into
            // a single mask.
            AppUtils.telephonyManager.listen(PhoneStateMonitor.getInstance(applicationContext),
                    PhoneStateListener.LISTEN_SERVICE_STATE
                            | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                            | PhoneStateListener.LISTEN_DATA_ACTIVITY
                            | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        // Runs on every invocation, whether or not registration just happened.
        AbstractLoginActivity.checkDeviceAndLogin(this.parent.activity);
    }
}
