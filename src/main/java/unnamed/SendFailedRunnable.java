/*
 * Shows the post failure message through showToastText, passing 5; onDataReceived creates it for
 * any nonzero status.
 */
package unnamed;

import com.be.djezzy.R;

final class SendFailedRunnable implements Runnable {
    private NewPostFragment fragment;

    @Override
    public final void run() {
        fragment.showToastText(fragment.getString(R.string.fb_send_post_failed), 5);
    }

    SendFailedRunnable(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
