package unnamed;

import android.widget.Toast;

import com.be.djezzy.R;

/**
 * Shows a long toast confirming the send, then leaves the screen.
 */
final class SendSuccessRunnable implements Runnable {
    private NewPostFragment fragment;

    @Override
    public final void run() {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.fb_send_post_worked), 1).show();
        fragment.goBack();
    }

    SendSuccessRunnable(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
