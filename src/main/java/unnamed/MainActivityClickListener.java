/*
 * Click handler that dismisses the main activity's popup for a mode fragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class MainActivityClickListener implements View.OnClickListener {
    private BeboundModeFragment fragment;

    MainActivityClickListener(final BeboundModeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Assumes the fragment's activity is a MainActivity; any other activity makes the cast fail.
     */
    public final void onClick(final View view) {
        ((MainActivity) this.fragment.getActivity()).dismissPopup();
    }
}
