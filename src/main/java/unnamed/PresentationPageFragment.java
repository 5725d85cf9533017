/*
 * One presentation page whose layout comes from the adapter's layoutIds at the index it was given.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.be.djezzy.R;

final class PresentationPageFragment extends Fragment
{

    /**
     * i indexes the adapter's layoutIds and j is the page position; the adapter passes the same
     * value for both.
     */
    PresentationPageFragment(PresentationPagerAdapter presentationpageradapter, int i, int j)
    {
        adapter = presentationpageradapter;
        layoutRes = i;
        pageIndex = j;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(adapter.layoutIds[layoutRes], viewgroup, false);
        // Only the first page sets its first label, from a string resource parsed as HTML.
        if(pageIndex == 0)
            ((TextView)view.findViewById(R.id.lbl_presentation_bemuslim_1))
                    .setText(Html.fromHtml(getString(R.string.presentation_bemuslim_1)));
        return view;
    }

    private PresentationPagerAdapter adapter;
    private int layoutRes;
    private int pageIndex;
}
