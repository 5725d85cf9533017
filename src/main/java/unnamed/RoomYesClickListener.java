/*
 * Click handler for the room popup's yes button: it calls joinRoom with the stored code first,
 * then dismisses the popup only if MainActivity's loadingInProgress flag is set at that moment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class RoomYesClickListener implements View.OnClickListener {

    private RoomListFragment fragment;
    private String roomCode;

    RoomYesClickListener(RoomListFragment fragment, String roomCode){
        this.fragment = fragment;
        this.roomCode = roomCode;
    }

    @Override
    public final void onClick(View v) {
        fragment.joinRoom(roomCode);

        if (((MainActivity)fragment.getActivity()).loadingInProgress) {
            ((MainActivity)fragment.getActivity()).dismissPopup();
        }
    }
}
