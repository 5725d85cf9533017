/*
 * Closes the error popup shown after a failed Twitter sign-in when its confirm button is tapped,
 * through the host activity's dismissPopup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ErrorConfirmClickListener implements View.OnClickListener {
    private TwitterAddAccountFragment fragment;

    ErrorConfirmClickListener(TwitterAddAccountFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        ((MainActivity)fragment.getActivity()).dismissPopup();
    }
}
