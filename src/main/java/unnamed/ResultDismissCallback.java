/*
 * Passes each dismissed row position from the undo helper to notifyDismissed, which calls
 * onItemDismissed.
 */
package unnamed;

final class ResultDismissCallback implements ItemDismissCallback
{
    private ResultUndoBase adapter;

    ResultDismissCallback(ResultUndoBase adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onDismiss(int position)
    {
        adapter.notifyDismissed(position);
    }
}
