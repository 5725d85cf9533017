/*
 * Closes the waiting notice shown after a pack purchase is sent, by asking the fragment's activity
 * to dismiss its popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.PresentationActivity;

final class InfoPopupClickListener implements View.OnClickListener
{
    private BuyPackFragment fragment;

    InfoPopupClickListener(BuyPackFragment f)
    {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v)
    {
        ((PresentationActivity) fragment.getActivity()).dismissPopup();
    }
}
