/*
 * Click handler for the no-connection popup's OK button; it dismisses the popup through the host
 * fragment's activity, which must be a MainActivity.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class NoConnectionOkListener implements View.OnClickListener{

    private MainFragmentBase host;

    NoConnectionOkListener(NoConnectionPopup popup, MainFragmentBase host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity)host.getActivity()).dismissPopup();
    }
}
