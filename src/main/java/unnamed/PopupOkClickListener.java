/*
 * Closes the wilaya popup when OK is tapped, but only while MainActivity's loadingInProgress flag
 * is set. The chosen wilaya is already stored by the item listener.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

/**
 * Listener called when user clicks the ok button
 */
final class PopupOkClickListener implements View.OnClickListener {

    private BeChatRegistrationFragment fragment;

    PopupOkClickListener(BeChatRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (((MainActivity) fragment.getActivity()).loadingInProgress) {
            ((MainActivity) fragment.getActivity()).dismissPopup();
        }
    }
}
