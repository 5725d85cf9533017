/*
 * Holds a compose fragment so that its refreshView call can be handed around and run later as a
 * Runnable.
 */
package unnamed;

final class FragmentRefreshRunnable2 implements Runnable {
    private TwitterComposeFragment fragment;
    FragmentRefreshRunnable2(TwitterComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() { fragment.refreshView(); }
}
