/*
 * Handles the confirm button of the share popup that ShareClickListener opens.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PopupConfirmClickListener
        implements View.OnClickListener
{
    private MatchDetailFragment fragment;

    PopupConfirmClickListener(MatchDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // The popup is dismissed only while MainActivity reports loadingInProgress; otherwise the
        // click does nothing.
        if (((MainActivity) fragment.getActivity()).loadingInProgress)
        {
            ((MainActivity) fragment.getActivity()).dismissPopup();
        }
    }
}
