/*
 * Worker-thread Runnable that LaunchClickListener starts on a new Thread. It sends the connect
 * request for the parent's login activity, then opens PresentationActivity or shows a no-coverage
 * toast, tracking either outcome as a connect event.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.syvetec.android.bebound.AbstractLoginActivity;
import com.syvetec.android.bebound.PresentationActivity;
import com.be.djezzy.R;

final class ConnectTask implements Runnable {
    private LaunchClickListener parent;

    ConnectTask(LaunchClickListener listener) {
        this.parent = listener;
    }

    @Override
    public final void run() {
        // Gives this worker thread a message queue. The toast shown below needs one when created
        // off the UI thread, so this must come first.
        Looper.prepare();
        if (ServerResponseHandler.sendConnectRequest(
                this.parent.activity).couldBeSentNow()) {
            final AbstractLoginActivity activity = this.parent.activity;
            activity.startActivity(new Intent(activity, PresentationActivity.class));
            // Finishing after starting PresentationActivity removes the login screen from the back
            // stack.
            activity.finish();
            AppUtils.trackEventResult(this.parent.activity,
                    "connect", "sent");
        } else {
            AbstractLoginActivity.showErrorToast(
                    this.parent.activity
                            .getString(
                                    R.string.no_coverage_login),
                    Toast.LENGTH_LONG, Gravity.CENTER,
                    this.parent.activity);
            AppUtils.trackEventResult(this.parent.activity,
                    "connect", "not-sent");
        }
        // Processes the queued messages, such as the toast's. It does not return until this
        // thread's looper is quit.
        Looper.loop();
    }
}
