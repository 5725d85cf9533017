/*
 * When the list moves a row to the scrap heap, cancels its label animation and clears pressed, so
 * a pending LongPressRunnable will not slide it.
 */
package unnamed;

import android.view.View;

final class RecyclerListener implements android.widget.AbsListView.RecyclerListener
{

    private SlidingMenuAdapter adapter;

    RecyclerListener (SlidingMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    final public void onMovedToScrapHeap(View v)
    {
        // A view with no recorded holder yields null here; the resulting exception is caught and
        // ignored.
        try {
            ((MenuItemViewHolder) adapter.holdersByView.get(v)).animator.cancel();
            ((MenuItemViewHolder) adapter.holdersByView.get(v)).pressed = false;
        }
        catch (Exception e)
        {}
    }
}
