package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Request;

/**
 * "Ok" of the early-subscription popup: closes it and sends the team selection, as the done
 * icon does after the cutoff.
 */
final class TransferPopupOkClickListener implements View.OnClickListener {
    private SportTeamsFragment fragment;

    TransferPopupOkClickListener(SportTeamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).dismissPopup();
        if (fragment.isLoading()) {
            return;
        }
        Request request = SportModule.requestPushSubscription(fragment.getActivity(), fragment.selectedTeams);
        if (request.couldBeSentNow()) {
            if (request.isWaitingUserConfirmation()) {
                fragment.showConfirmationDialog(new SubscriptionConfirmRunnable(fragment, request), new SubscriptionCancelRunnable(fragment));
            } else {
                fragment.startLoading();
            }
        } else {
            fragment.stopLoading();
            fragment.showUnsentRequestDialog(fragment.getActivity(), request);
        }
    }
}
