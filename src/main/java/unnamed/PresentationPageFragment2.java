/*
 * One intro page: inflates the layout that the owning adapter lists at this fragment's page index,
 * without attaching it to the container, so the pager adds the view itself.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class PresentationPageFragment2 extends Fragment {

    private PresentationPagerAdapter2 adapter;
    private int pageIndex;

    PresentationPageFragment2(final PresentationPagerAdapter2 adapter, final int pageIndex) {
        this.adapter = adapter;
        this.pageIndex = pageIndex;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(adapter.layoutIds[pageIndex], container, false);
    }
}
