/*
 * Runnable given to askConfirmation alongside RefreshRunnable; it calls the fragment's
 * cancelRequest with a PendingRefreshRunnable wrapping itself.
 */
package unnamed;

final class RetryRefreshRunnable
        implements Runnable
{
    /**
     * Package-private so PendingRefreshRunnable can reach the fragment.
     */
    final RefreshClickListener2 clickListener;

    RetryRefreshRunnable(RefreshClickListener2 clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void run()
    {
        clickListener.fragment.cancelRequest(new PendingRefreshRunnable(this));
    }
}
