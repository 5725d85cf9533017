/*
 * Runnable that RetryRefreshRunnable passes to the fragment's cancelRequest; it reaches the
 * fragment through that runnable.
 */
package unnamed;

final class PendingRefreshRunnable
        implements Runnable
{
    private RetryRefreshRunnable parent;

    PendingRefreshRunnable(RetryRefreshRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        MatchDetailFragment fragment = parent.clickListener.fragment;
    }
}
