/*
 * Click handler for the user menu's cancel button: it dismisses the popup only while
 * MainActivity's loadingInProgress flag is set; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class UserMenuCancelListener implements View.OnClickListener {

    private UserListFragment fragment;

    UserMenuCancelListener(UserListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (((MainActivity) fragment.getActivity()).loadingInProgress) {
            ((MainActivity) fragment.getActivity()).dismissPopup();
        }
    }
}
