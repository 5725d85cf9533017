/*
 * Dispatches the owner's pending bits, bit 0x1 as flag 0 and then bit 0x100 as flag 8, then clears
 * the pending state for the next batch.
 */
package unnamed;

final class PendingFlagRunner implements Runnable
{
    private PopupHost owner;

    PendingFlagRunner(PopupHost owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if ((owner.pendingFlags & 1) != 0)
        {
            PopupHost.dispatchFlag(owner, 0);
        }
        if ((owner.pendingFlags & 0x100) != 0)
        {
            PopupHost.dispatchFlag(owner, 8);
        }
        owner.pending = false;
        owner.pendingFlags = 0;
    }
}
