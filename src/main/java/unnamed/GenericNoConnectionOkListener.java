/*
 * Click handler for the generic no-connection popup's OK button; it dismisses the popup through
 * the host's activity, which must be a MainActivity.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class GenericNoConnectionOkListener implements View.OnClickListener{

    private ActivityRunnableFragment host;

    GenericNoConnectionOkListener(GenericNoConnectionPopup popup, ActivityRunnableFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity)host.getActivity()).dismissPopup();
    }
}
