/*
 * Runnable that PostAuthClickListener passes to closePopup. When run, it starts the SMS check for
 * the parent's login activity.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractLoginActivity;

final class PostAuthTask implements Runnable {
    private PostAuthClickListener parent;

    PostAuthTask(PostAuthClickListener listener) {
        this.parent = listener;
    }

    @Override
    public final void run() {
        // run SMS check service
        AbstractLoginActivity.runSmsCheck(
                this.parent.activity);
    }
}
