/*
 * Sends the typed tweet. Blank text, or text over 140 characters, shows an error toast and nothing
 * is sent. Otherwise TwitterManager builds the request, and the request's own state picks the
 * path: ask the user first, show the loader, or report the request as unsent.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class SendClickListener implements View.OnClickListener {
    private TwitterComposeFragment fragment;

    SendClickListener(TwitterComposeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        // Trimming makes whitespace-only input count as blank.
        String tweetContent = fragment.tweetInput.getText().toString()
                .trim();

        if (tweetContent.equals("")) {
            fragment.showMessage(R.string.twitter_error_no_content, Toast.LENGTH_SHORT);
        } else {
            // The limit applies to the trimmed text. For example, 140 characters followed by
            // spaces passes, while 141 characters fails.
            if (tweetContent.length() > 140) {
                fragment.showMessage(R.string.twitter_error_no_content, Toast.LENGTH_SHORT);
            } else {
                Request request = TwitterManager.requestTweet(fragment.getActivity(),
                        tweetContent);

                if (request.couldBeSentNow()) {
                    if (request.isWaitingUserConfirmation()) {
                        // On confirmation the request is handed to SendPendingRequestRunnable;
                        // FragmentRefreshRunnable2 is the other action offered.
                        fragment.askConfirmation(new SendPendingRequestRunnable(
                                this.fragment, request), new FragmentRefreshRunnable2(
                                this.fragment));
                    } else {
                        fragment.showLoader();
                    }
                } else {
                    // A request that cannot go out now is shown as unsent, and the loader is
                    // hidden.
                    fragment.showUnsentRequest(fragment.getActivity(), request);
                    fragment.hideLoader();
                }
            }
        }
    }
}
