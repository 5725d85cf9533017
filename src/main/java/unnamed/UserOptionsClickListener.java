/*
 * Item handler for the user options popup built in onUserLongClick. Position 0 toggles blocking:
 * the popup may be closed, then a block or unblock request is built for the stored user id, chosen
 * by the blocked flag of the user object captured when the popup opened.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.BeChatUser;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class UserOptionsClickListener implements AdapterView.OnItemClickListener {

    private UserListFragment fragment;
    private BeChatUser user;
    private long userId;

    UserOptionsClickListener(UserListFragment fragment, BeChatUser user, long userId){
        this.fragment = fragment;
        this.user = user;
        this.userId = userId;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            // The popup is dismissed only while MainActivity's loadingInProgress flag is set; the
            // request flow below runs either way.
            case 0:

                // Close the options popup
                if (((MainActivity) fragment.getActivity()).loadingInProgress) {
                    ((MainActivity) fragment.getActivity()).dismissPopup();
                }

                Request request;

                // Both branches take the same steps: skipped while a loader is shown, otherwise
                // set the loader text, build the request, and either confirm it through the
                // matching Confirm and Failure runnables, show the loader, or replace the loader
                // with a coverage message when it cannot be sent now.
                if (!user.getBeChatUserIsBlocked()) {

                    if (!fragment.isLoaderShown()) {
                        fragment.setLoaderText(String.format(fragment.getActivity().getResources().getString(R.string.user_blocking_loading)));

                        request = ChatHandler.createBlockRequest(fragment.getActivity(), userId);

                        if (request.couldBeSentNow()) {
                            if (request.isWaitingUserConfirmation()) {
                                fragment.confirmRequest(new UserBlockConfirmRunnable(fragment, request),
                                        new UserBlockFailureRunnable(fragment));
                            } else {
                                fragment.showLoader();
                            }
                        } else {
                            fragment.hideLoader();
                            fragment.showCoverageMessage(fragment.getActivity(), request);
                        }
                    }
                } else {

                    if (!fragment.isLoaderShown()) {
                        fragment.setLoaderText(String.format(fragment.getActivity().getResources().getString(R.string.user_unblocking_loading)));

                        request = ChatHandler.createUnblockRequest(fragment.getActivity(), userId);

                        if (request.couldBeSentNow()) {
                            if (request.isWaitingUserConfirmation()) {
                                fragment.confirmRequest(new UserUnblockConfirmRunnable(fragment, request),
                                        new UserUnblockFailureRunnable(fragment));
                            } else {
                                fragment.showLoader();
                            }
                        } else {
                            fragment.hideLoader();
                            fragment.showCoverageMessage(fragment.getActivity(), request);
                        }
                    }
                }

                break;
            // Positions 1 and 2 are matched but perform no action, as does any other position.
            case 1:
                break;
            case 2:
                break;
        }
    }
}
