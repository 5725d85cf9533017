/*
 * Posted to the scroll view after each send attempt so that scrolling works again; the publish
 * button is left unchanged.
 */
package unnamed;

final class EnableFormRunnable implements Runnable {
    private PublishRunnable publishRunnable;

    @Override
    public final void run() {
        publishRunnable.fragment.scrollView.setEnabled(true);
    }

    EnableFormRunnable(PublishRunnable publishRunnable) {
        this.publishRunnable = publishRunnable;
    }
}
