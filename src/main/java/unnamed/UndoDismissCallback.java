/*
 * Removes a row from its UndoAdapter once the undo helper reports it dismissed.
 */
package unnamed;

final class UndoDismissCallback implements ItemDismissCallback
{
    private UndoAdapter adapter;

    UndoDismissCallback(UndoAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onDismiss(int position)
    {
        adapter.removeItem(position);
    }
}
