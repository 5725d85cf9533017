/*
 * Screen that links a Twitter account through OAuth. The add button opens the sign-in page in the
 * activity's web fragment, and the AccountAddListener callbacks drive the rest. onEmailFound
 * builds the OAuth request and sends it, asks for confirmation, or reports it as unsent. finish
 * and onAuthError close the web fragment, and onAuthFailed shows an error popup. onDataReceived
 * checks the stored user's Twitter status to open the Twitter screen or show an error. A
 * ProgressDialog covers page loads between onLoadStarted and onLoadFinished.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

public final class TwitterAddAccountFragment extends TwitterMenuFragment
        implements AccountAddListener {

    /**
     * Built once per onActivityCreated; each show pairs with a dismiss in onLoadFinished.
     */
    private ProgressDialog progressDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_twitter_add_account,
                container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Records a screen view under a fixed name each time the activity is created.
        AppUtils.trackScreen(getActivity(), "Twitter Screen");

        ((MainActivity) getActivity())
                .setSubtitle(getString(R.string.twitter_add_twitter_account_subtitle));

        setLoaderText(getString(R.string.twitter_add_twitter_account_loader));

        // The loader text is set first, and the loader stays hidden until a request is sent.
        hideLoader();

        findView(R.id.bt_twitter_add_account).setOnClickListener(
                new AddAccountClickListener(this));

        // The dialog is created here, so onLoadStarted, onLoadFinished and finish must not run
        // before onActivityCreated.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.loading_title);
        progressDialog.setMessage(getString(R.string.loading_wait));
        progressDialog.setIndeterminate(true);

    }

    @Override
    public final boolean onDataReceived(ReceivedData data) {

        // The loader goes whatever the data is.
        hideLoader();

        // Success is read from the stored connected user, not from data itself. The base class
        // still receives data after either branch.
        boolean twitterStatus = User.getConnectedUser(getActivity())
                .getUserTwitterStatus();

        if (twitterStatus) {
            // The add screen is left before the Twitter screen is opened.
            goBack();
            ((MainActivity) getActivity()).showTwitterFragment();
        } else {
            showMessage(R.string.twitter_login_error, 0);
        }

        return super.onDataReceived(data);
    }

    @Override
    public final void onLoadStarted() {
        progressDialog.show();
    }

    @Override
    public final void onLoadFinished() {
        // dismiss detaches the window; the next show attaches it again.
        progressDialog.dismiss();
    }

    @Override
    public final void finish() {
        if (isVisible()) {
            // Shown again only while this screen is visible. It then stays up until
            // onLoadFinished, the one place in this class that dismisses it.
            progressDialog.show();
            ((MainActivity) getActivity()).closeWebFragment();
        }
    }

    @Override
    public final void onTokenReceived(String message) {
    }

    @Override
    public final void onEmailFound(String oauthToken, String oauthVerifier) {

        // Builds the OAuth request from the token and verifier returned by the sign-in page.
        Request request = TwitterManager.requestOAuth(getActivity(), oauthToken,
                oauthVerifier);

        // The request's own state chooses the path: confirmation first, loader now, or reported as
        // unsent with the loader hidden.
        if (request.couldBeSentNow()) {
            if (request.isWaitingUserConfirmation()) {
                // On confirmation the request is dispatched and the loader shown; the other action
                // only hides the loader.
                askConfirmation(new ConfirmRequestRunnable2(this, request),
                        new RefreshRunnable2(this));
            } else {
                showLoader();
            }
        } else {
            showUnsentRequest(getActivity(), request);
            hideLoader();
        }

    }

    @Override
    public final void onAuthError() {
        // The visibility check makes a callback that arrives after the screen has gone do nothing.
        if (isVisible()) {
            ((MainActivity) getActivity()).closeWebFragment();
            goBack();
        }
    }

    @Override
    public final void onAuthFailed() {
        if (isVisible()) {

            // Inflated without a parent, so the root's layout parameters from XML are not applied.
            RelativeLayout popupLayout = (RelativeLayout) View
                    .inflate(getActivity(), R.layout.popup_error, null);

            TextView error = (TextView) popupLayout
                    .findViewById(R.id.error_message);
            error.setText(getActivity().getString(
                    R.string.twitter_login_error_redirection));

            // The popup is shown before the web fragment closes.
            popupLayout.findViewById(R.id.bt_error_confirm).setOnClickListener(
                    new ErrorConfirmClickListener(this));

            ((MainActivity) getActivity()).showPopup(popupLayout);
            ((MainActivity) getActivity()).closeWebFragment();
        }
    }

    @Override
    public final boolean isNavigationEnabled() {
        // Every call also runs onAuthError, which closes the web view and goes back when
        // visible. The answer is always true.
        onAuthError();
        return true;
    }
}
