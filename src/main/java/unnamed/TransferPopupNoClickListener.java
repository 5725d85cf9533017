package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

/**
 * "No" of the early-subscription popup: closes it and sends nothing.
 */
final class TransferPopupNoClickListener implements View.OnClickListener {
    private SportTeamsFragment fragment;

    TransferPopupNoClickListener(SportTeamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).dismissPopup();
    }
}
