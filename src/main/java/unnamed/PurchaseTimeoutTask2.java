/*
 * Timer task that fires 30 seconds after a buy, on the Timer's thread. At request status 3 or
 * above, it posts PurchaseTimeoutRunnable2 to the main looper, since views may only be touched
 * there.
 */
package unnamed;

import android.os.Handler;

import java.util.TimerTask;

final class PurchaseTimeoutTask2 extends TimerTask {
    final DjezzyStoreFragment2 fragment;

    PurchaseTimeoutTask2(DjezzyStoreFragment2 fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        if (this.fragment.pendingRequest.getRequestStatus() >= 3) {
            new Handler(this.fragment.context.getMainLooper()).post(new PurchaseTimeoutRunnable2(this));
        }
    }
}
