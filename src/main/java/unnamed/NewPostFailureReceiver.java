/*
 * Handles the failed-HTTP-request broadcast while the fragment is resumed. It acts only when the
 * broadcast's requestId extra equals the fragment's pending id.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.be.djezzy.R;

final class NewPostFailureReceiver extends BroadcastReceiver {
    private NewPostFragment fragment;

    NewPostFailureReceiver(NewPostFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The hasExtra check keeps an absent extra from matching through its -1 default. Resetting
        // the id to 0 makes repeated broadcasts for the same request do nothing.
        if (intent.hasExtra("requestId") && intent.getLongExtra("requestId", -1L) == fragment.pendingRequestId) {
            fragment.pendingRequestId = 0L;
            fragment.hideLoader();
            fragment.findViewById2(R.id.new_post_container).setVisibility(View.VISIBLE);
            fragment.showToastText(fragment.getString(R.string.fb_send_post_failed), 5);
        }
    }
}
