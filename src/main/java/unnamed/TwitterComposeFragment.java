/*
 * Screen for writing a tweet: new, quoting, replying, or prefilled from shared text, chosen by the
 * fragment arguments. onActivityCreated loads the quoted or replied tweet by id and sets the
 * subtitle and starting text. It then shows how many of 140 characters remain and hands cancel,
 * send and typing to three listeners that read tweetInput and charCountLabel. Any data received is
 * taken as the sent tweet: a toast shows and the screen goes back.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Twitter;
import com.be.djezzy.R;

public final class TwitterComposeFragment extends TwitterMenuFragment {

    /**
     * At most one of these is set by the arguments; the other stays null.
     */
    private Twitter quoteTweet, replyTweet;
    private String sharedText;
    TextView charCountLabel;
    EditText tweetInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_twitter_compose, container,
                false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle extras = getArguments();

        if (extras != null) {
            // Only one key is used, checked in the order quote, reply, share. For example,
            // arguments holding both quoteTweet and replyTweet give a quote.
            if (extras.containsKey("quoteTweet")) {
                quoteTweet = TwitterManager.getTwitter(getActivity(), extras.getLong("quoteTweet"));
            } else if (extras.containsKey("replyTweet")) {
                replyTweet = TwitterManager.getTwitter(getActivity(), extras.getLong("replyTweet"));
            } else if (extras.containsKey("shareTweet")) {
                sharedText = extras.getString("shareTweet");
            }
        }

        tweetInput = (EditText) findView(R.id.txt_tweet_compose);
        charCountLabel = (TextView) findView(R.id.lbl_twitter_left_characters);

        setLoaderText(getString(R.string.twitter_detail_tweet_loader));
        hideLoader();

        // Mode depends on the loaded tweet, not on the key. If the lookup returned null, the
        // screen falls through to reply or plain compose.
        if (isQuoting()) {
            ((MainActivity) getActivity())
                    .setSubtitle(getString(R.string.twitter_quote_subtitle)
                            + " " + quoteTweet.getTwitterSender());
        } else if (isReplying()) {
            ((MainActivity) getActivity())
                    .setSubtitle(getString(R.string.twitter_reply_subtitle)
                            + " " + replyTweet.getTwitterSender());
        } else {
            ((MainActivity) getActivity())
                    .setSubtitle(getString(R.string.twitter_compose_subtitle));
        }

        if (isQuoting()) {
            // The quote text is not cut. For example, "RT @abc: " is 9 characters, so quoting a
            // 131-character tweet gives exactly 140, and a longer one starts over the limit.
            tweetInput.setText("RT @" + quoteTweet.getTwitterSender() + ": "
                    + quoteTweet.getTwitterContent());
        } else if (isReplying()) {
            // The trailing space leaves the cursor ready for the reply text.
            tweetInput.setText("@" + replyTweet.getTwitterSender() + " ");
        } else if (sharedText != null) {
            // Shared text is cut to its first 140 characters. For example, a 200-character share
            // keeps characters 0 to 139.
            tweetInput.setText(sharedText.length() > 140 ? sharedText
                    .substring(0, 140) : sharedText);
        }

        // Remaining = 140 minus the current length. It goes negative when the prefill is longer,
        // for example -5 for 145 characters.
        charCountLabel.setText(String.valueOf(140 - tweetInput.getText().toString().length()));
        // Places the cursor after the prefilled text.
        tweetInput.setSelection(tweetInput.getText().toString().length());

        findView(R.id.bt_twitter_cancel).setOnClickListener(
                new CancelClickListener(this));
        findView(R.id.bt_twitter_send).setOnClickListener(
                new SendClickListener(this));
        // The watcher is added after the prefill, so the count for the initial text is the one set
        // by hand above.
        tweetInput.addTextChangedListener(new TweetLengthWatcher(this));
    }

    private boolean isQuoting() {
        return quoteTweet != null;
    }

    private boolean isReplying() {
        return replyTweet != null;
    }

    @Override
    public final boolean onDataReceived(ReceivedData data) {
        Toast.makeText(getActivity(), R.string.twitter_tweet_sent,
                Toast.LENGTH_SHORT).show();
        goBack();

        return super.onDataReceived(data);
    }

}
