/*
 * Created by onDataReceived for status 0: it shows a long success toast, then goBack leaves the
 * new post screen.
 */
package unnamed;

import android.widget.Toast;

import com.be.djezzy.R;

final class SendSuccessRunnable implements Runnable {
    private NewPostFragment fragment;

    @Override
    public final void run() {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.fb_send_post_worked), Toast.LENGTH_LONG).show();
        fragment.goBack();
    }

    SendSuccessRunnable(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
