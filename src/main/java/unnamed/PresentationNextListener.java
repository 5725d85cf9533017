/*
 * Next-button handler. It moves the pager from page 0 to page 1 and ignores clicks on any later
 * page, since page 1 is the last of two.
 */
package unnamed;

import android.view.View;

final class PresentationNextListener
    implements android.view.View.OnClickListener
{

    PresentationNextListener(PresentationFragment presentationfragment)
    {
        fragment = presentationfragment;
    }

    @Override
    public final void onClick(View view)
    {
        int i = fragment.pager.getCurrentItem();
        if(i > 0)
            return;
        else
            fragment.pager.setCurrentItem(i + 1);
    }

    private PresentationFragment fragment;
}
