/*
 * Starts publishing when the text is not blank. It hides the keyboard, shows the loader and locks
 * the form, then passes the text plus at most one media URI and its rotation to PublishRunnable
 * through runInBackground.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

final class PublishClickListener implements View.OnClickListener {
    private NewPostFragment fragment;

    @Override
    public final void onClick(View view) {
        String text = fragment.postEditText.getText().toString();
        if (text != null && text.trim().length() != 0) {
            fragment.hideKeyboardIfShown();
            fragment.showLoader();
            fragment.scrollView.setEnabled(false);
            fragment.publishButton.setEnabled(false);
            ArrayList<Uri> mediaUris = new ArrayList<Uri>();
            ArrayList<Integer> mediaRotations = new ArrayList<Integer>();
            // The two lists stay parallel: each rotation sits at the same index as its URI, and
            // both lists are empty when no media is attached.
            if (fragment.mediaUri != null) {
                mediaUris.add(fragment.mediaUri);
                mediaRotations.add(fragment.rotation);
            }
            fragment.runInBackground(new PublishRunnable(fragment, text, mediaUris, mediaRotations));
        }
    }

    PublishClickListener(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
