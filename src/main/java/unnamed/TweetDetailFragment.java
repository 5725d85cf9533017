/*
 * Shows one stored tweet, found by the "tweetID" argument, and offers reply, retweet and quote
 * actions. When the activity is created, the views are bound, the tweet is loaded and the button
 * listeners are attached. If the tweet's content has not been retrieved yet, a content request is
 * built and then dispatched, put to the user for confirmation, or answered with a coverage
 * message. A retweet stores its request id in pendingRequestId so that onDataReceived can tell its
 * reply apart. Every received data reloads the tweet and redraws its text and date.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Twitter;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;

public final class TweetDetailFragment extends TwitterMenuFragment {
    // Views
    private TextView contentView;
    private TextView dateView;
    /**
     * Retweet and quote popup. It is inflated on the first retweet click and kept, so later clicks
     * reuse it without rebuilding its listeners.
     */
    RelativeLayout popup;

    // Data
    Twitter tweet;
    /**
     * Request id of the last retweet. onDataReceived compares it to decide on the success toast,
     * then sets it to -1 after any received data. As a long field it starts at 0.
     */
    long pendingRequestId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_twitter_detail, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views
        contentView = (TextView) findViewById(R.id.lbl_tweet_detail);
        dateView = (TextView) findViewById(R.id.lbl_tweet_date);

        // Loader
        setLoaderText(getString(R.string.twitter_detail_tweet_loader));

        // Get tweet
        loadTweet(getArguments());

        // Buttons
        findViewById(R.id.bt_twitter_retweet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built only once. The listeners below belong to this fragment and
                // read the tweet field at click time, not at inflate time.
                if (popup == null) {
                    popup = (RelativeLayout) View.inflate(getActivity(), R.layout.popup_twitter_retweet, null);

                    // Retweet button
                    popup.findViewById(R.id.bt_twitter_disconnect_popup_retweet).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity)getActivity()).hidePopup(new Runnable() {
                                // Runs as the callback handed to hidePopup, so the retweet request
                                // is created inside it rather than in the click handler itself.
                                @Override
                                public void run() {
                                    // Create request
                                    final Request request = TwitterManager.requestRetweet(getActivity(), tweet.getTwitterId());

                                    // Check coverage
                                    if (request.couldBeSentNow()) {
                                        // With confirmation needed, confirmRequest gets two
                                        // runnables. The first dispatches the request, calls
                                        // sendAndRefresh and records the id. The second only
                                        // redraws the view. Without confirmation, only
                                        // sendAndRefresh runs here and the id is recorded.
                                        if (request.isWaitingUserConfirmation()) {
                                            confirmRequest(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Dispatch request
                                                    RequestDispatcher.dispatchRequest(getActivity(), request, true);

                                                    // Send and refresh
                                                    sendAndRefresh();

                                                    // Store pending id
                                                    pendingRequestId = request.getRequestId();
                                                }
                                            }, new Runnable() {
                                                // On this path nothing is dispatched and
                                                // pendingRequestId keeps its old value.
                                                @Override
                                                public void run() {
                                                    // Refresh
                                                    refreshView();
                                                }
                                            });
                                        } else {
                                            // Send and refresh
                                            sendAndRefresh();

                                            // Store pending id
                                            pendingRequestId = request.getRequestId();
                                        }
                                    } else {
                                        // Show popup
                                        showCoverageMessage(getActivity(), request);

                                        // Refresh
                                        refreshView();
                                    }
                                }
                            });
                        }
                    });

                    // Quote button
                    popup.findViewById(R.id.bt_twitter_disconnect_popup_quote).setOnClickListener(new View.OnClickListener() {
                        // Quote dismisses the popup directly instead of going through hidePopup.
                        // It then opens compose with the tweet id under "quoteTweet".
                        @Override
                        public void onClick(View v) {
                            // Dismiss popup
                            ((MainActivity) getActivity()).dismissPopup();

                            // Go to compose
                            TwitterComposeFragment fragment = new TwitterComposeFragment();
                            Bundle arguments = new Bundle();
                            arguments.putLong("quoteTweet", tweet.getTwitterId());
                            fragment.setArguments(arguments);
                            ((MainActivity) getActivity()).showFragment2(fragment);
                        }
                    });
                }

                // Show popup
                ((MainActivity) getActivity()).showPopup(popup);
            }
        });

        // Reply opens a fresh compose fragment with the tweet id under "replyTweet". The listener
        // reads tweet when clicked, so it depends on a tweet having been loaded.
        findViewById(R.id.bt_twitter_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go to compose
                TwitterComposeFragment fragment = new TwitterComposeFragment();
                Bundle arguments = new Bundle();
                arguments.putLong("replyTweet", tweet.getTwitterId());
                fragment.setArguments(arguments);
                ((MainActivity)getActivity()).showFragment2(fragment);
            }
        });

        // The listeners above are attached even when tweet is null. A null tweet, meaning
        // loadTweet set none, shows an error toast and leaves the screen instead of filling the
        // views.
        if (tweet != null) {
            // Update subtitle
            ((MainActivity) getActivity()).setSubtitle(AppUtils.getSenderName(tweet.getTwitterSender()));

            // Tweet content
            contentView.setText(Html.fromHtml(tweet.getTwitterContent()));

            // Tweet date
            dateView.setText(new SimpleDateFormat(getString(R.string.simple_date_format_medium)).format(tweet.getTwitterDate()));

            // Has been retrieved ?
            if (!tweet.isTwitterHasBeenRetrieved()) {
                // Create request
                final Request request = TwitterManager.requestTweetContent(getActivity(), tweet.getTwitterId());

                // Check coverage
                if (request.couldBeSentNow()) {
                    // A tweet whose content is not yet retrieved gets a content request, which
                    // follows the same three-way choice as retweet: confirm first, send directly,
                    // or show the coverage message and redraw. It stores no pending id, so its
                    // reply never triggers the retweet toast.
                    if (request.isWaitingUserConfirmation()) {
                        confirmRequest(new Runnable() {
                            @Override
                            public void run() {
                                // Dispatch request
                                RequestDispatcher.dispatchRequest(getActivity(), request, true);

                                // Send and refresh
                                sendAndRefresh();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                // Refresh
                                refreshView();
                            }
                        });
                    } else {
                        // Send and refresh
                        sendAndRefresh();
                    }
                } else {
                    // Show popup
                    showCoverageMessage(getActivity(), request);

                    // Refresh
                    refreshView();
                }
            }
        } else {
            // Show toast
            showToastRes(R.string.unknown_error_occured, Toast.LENGTH_SHORT);

            // Go back
            goBack();
        }
    }

    /**
     * Any received data clears pendingRequestId, not only the retweet's reply. It also reloads the
     * tweet from the same "tweetID" argument. The success toast appears only when the data's
     * request id equals the stored one. The text and date are rewritten after refreshView, and the
     * inherited handler's result is returned.
     */
    @Override
    public final boolean onDataReceived(ReceivedData data) {
        // Pending request success?
        if (data.getReceivedDataRequestId() == pendingRequestId) {
            // Show toast
            Toast.makeText(getActivity(), R.string.twitter_retweet_success, Toast.LENGTH_SHORT).show();
        }

        // Reset pending
        pendingRequestId = -1;

        // Reload tweet
        loadTweet(getArguments());

        // Refresh
        refreshView();

        // loadTweet keeps the previous tweet when the argument is missing, so this guard only
        // skips the redraw if no tweet was ever loaded.
        if (tweet != null) {
            // Tweet content
            contentView.setText(Html.fromHtml(tweet.getTwitterContent()));

            // Tweet date
            dateView.setText(new SimpleDateFormat(getString(R.string.simple_date_format_medium)).format(tweet.getTwitterDate()));
        }

        // Super
        return super.onDataReceived(data);
    }

    /**
     * Looks the tweet up through TwitterManager by the long stored under "tweetID". Without that
     * key, tweet is left unchanged. The arguments bundle must be non-null, since containsKey is
     * called on it directly.
     */
    private void loadTweet(Bundle arguments) {
        // Contains tweet id?
        if (arguments.containsKey("tweetID")) {
            // Retrieve tweet
            tweet = TwitterManager.getTwitter(getActivity(), arguments.getLong("tweetID"));
        }
    }
}
