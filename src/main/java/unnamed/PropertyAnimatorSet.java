/*
 * Runs a group of view property animators as one unit. On start, it applies a shared duration,
 * interpolator and listener to each animator. SetListenerAdapter merges the per-animator callbacks
 * into one start and one end for the set's listener. Configuration calls and add are ignored while
 * the set is started. The started flag clears on cancel or when every animator has ended.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class PropertyAnimatorSet {
    /**
     * Package-private so SetListenerAdapter can compare its end count against the number of
     * animators.
     */
    final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    /**
     * One adapter is shared by every animator so it can count their end callbacks.
     */
    private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new SetListenerAdapter(this);
    boolean started;
    ViewPropertyAnimatorListener listener;
    /**
     * -1 means no shared duration is set, and each animator keeps its own. Zero is a valid
     * duration and is applied.
     */
    private long duration = -1L;
    private Interpolator interpolator;

    public final PropertyAnimatorSet add(ViewPropertyAnimatorCompat animator) {
        if (!this.started) {
            this.animators.add(animator);
        }
        return this;
    }

    public final void start() {
        if (!this.started) {
            final Iterator<ViewPropertyAnimatorCompat> i = this.animators.iterator();
            ViewPropertyAnimatorCompat next;
            while (i.hasNext()) {
                next = i.next();
                if (this.duration >= 0L) {
                    next.setDuration(this.duration);
                }
                if (this.interpolator != null) {
                    next.setInterpolator(this.interpolator);
                }
                if (this.listener != null) {
                    // Animators get the counting adapter, never the user listener directly, so the
                    // user sees one start and one end per run.
                    next.setListener(this.listenerAdapter);
                }
                next.start();
            }
            // started is set only after every animator has been started.
            this.started = true;
        }
    }

    public final void cancel() {
        // Cancel does nothing unless the set was started, and it clears the flag so the set can be
        // configured and started again.
        if (this.started) {
            final Iterator<ViewPropertyAnimatorCompat> i = this.animators.iterator();
            while (i.hasNext()) {
                i.next().cancel();
            }
            this.started = false;
        }
    }

    public final PropertyAnimatorSet setDuration(final long duration) {
        // Ignored while running, so a change takes effect only on the next start.
        if (!this.started) {
            this.duration = duration;
        }
        return this;
    }

    public final PropertyAnimatorSet setInterpolator(final Interpolator interpolator) {
        if (!this.started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public final PropertyAnimatorSet setListener(final ViewPropertyAnimatorListener listener) {
        if (!this.started) {
            this.listener = listener;
        }
        return this;
    }
}
