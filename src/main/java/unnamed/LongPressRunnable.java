/*
 * Delayed check posted on ACTION_DOWN: it slides the label out only if the holder is still
 * pressed, still bound to the same position, not already animating, and the list is not scrolling.
 */
package unnamed;

final class LongPressRunnable implements Runnable {
    private IconTouchListener listener;

    /**
     * Position at press time; if the row has since been rebound to another item, the check fails
     * and nothing slides.
     */
    private int position;

    LongPressRunnable(IconTouchListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    final public void run() {
        if (!listener.holder.animating
                && !listener.adapter.scrolling
                && listener.holder.position == position
                && listener.holder.pressed) {
            listener.adapter.slideLabel(listener.holder, true);
        }
    }
}
