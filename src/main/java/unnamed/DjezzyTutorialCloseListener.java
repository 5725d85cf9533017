/*
 * Close button handler of the tutorial popup; it asks MainActivity to dismiss the popup currently
 * shown.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class DjezzyTutorialCloseListener implements View.OnClickListener
{
    private DjezzyMainFragment fragment;

    DjezzyTutorialCloseListener(DjezzyMainFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View paramView)
    {
        ((MainActivity)this.fragment.getActivity()).dismissPopup();
    }
}
