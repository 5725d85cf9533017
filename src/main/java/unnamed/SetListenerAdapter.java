/*
 * Listener that merges the callbacks of a PropertyAnimatorSet's animators into one start and one
 * end notification for the set's own listener. It also resets the set's started flag once the last
 * animator ends.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

final class SetListenerAdapter extends ViewPropertyAnimatorListenerAdapter {
    private PropertyAnimatorSet owner;
    private boolean started = false;
    /**
     * Counts end callbacks in the current run and is reset to zero when the last one arrives.
     */
    private int endCount = 0;

    SetListenerAdapter(final PropertyAnimatorSet owner) {
        super();
        this.owner = owner;
    }

    public final void onAnimationStart(final View view) {
        // Only the first animator's start is forwarded, and later starts in the same run are
        // ignored.
        if (!this.started) {
            this.started = true;
            if (this.owner.listener != null) {
                // The set listener gets null for the view, because the event covers the whole set.
                this.owner.listener.onAnimationStart(null);
            }
        }
    }

    public final void onAnimationEnd(final View view) {
        ++this.endCount;
        // With three animators, the first two ends only count; the third one forwards
        // onAnimationEnd and resets the state so the set can run again.
        if (this.endCount == this.owner.animators.size()) {
            if (this.owner.listener != null) {
                this.owner.listener.onAnimationEnd(null);
            }
            this.endCount = 0;
            this.started = false;
            this.owner.started = false;
        }
    }
}
