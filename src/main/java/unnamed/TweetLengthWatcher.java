/*
 * Text watcher that, after each edit, rewrites the compose fragment's counter label with 140 minus
 * the length of its tweet input.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class TweetLengthWatcher implements TextWatcher {
    private TwitterComposeFragment fragment;
    TweetLengthWatcher(TwitterComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Reads the fragment's input field rather than the editable argument. Past 140 characters the
     * value goes negative; for example, 150 characters shows -10.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // Update char count
        fragment.charCountLabel.setText(String.valueOf(140 - fragment.tweetInput.getText().toString().length()));
    }
}
