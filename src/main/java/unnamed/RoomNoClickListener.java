/*
 * Click handler for the room popup's no button: it dismisses the popup only while MainActivity's
 * loadingInProgress flag is set; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class RoomNoClickListener implements View.OnClickListener {

    private RoomListFragment fragment;

    RoomNoClickListener(RoomListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (((MainActivity)fragment.getActivity()).loadingInProgress) {
            ((MainActivity)fragment.getActivity()).dismissPopup();
        }
    }
}
