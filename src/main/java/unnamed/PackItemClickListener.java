/*
 * Item click listener installed on the store's pack list; it keeps no fragment reference and its
 * handler body is empty.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class PackItemClickListener implements AdapterView.OnItemClickListener {
    PackItemClickListener(DjezzyStoreFragment2 paramDjezzyStoreFragment) {
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    }
}
