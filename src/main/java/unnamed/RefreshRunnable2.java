/*
 * Hides the add-account fragment's loader; it is given as the second action of that fragment's
 * confirmation prompt.
 */
package unnamed;

final class RefreshRunnable2 implements Runnable {
    private TwitterAddAccountFragment fragment;

    RefreshRunnable2(TwitterAddAccountFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run()
    {
        fragment.hideLoader();
    }
}
