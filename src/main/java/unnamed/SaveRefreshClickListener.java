/*
 * Saves the seek bar value as the mail refresh count and leaves the send-and-receive page.
 */
package unnamed;

import android.view.View;

final class SaveRefreshClickListener implements View.OnClickListener {
    private SendAndReceiveSettingsFragment fragment;

    SaveRefreshClickListener(final SendAndReceiveSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onClick(final View view) {
        // apply writes asynchronously, so goBack does not wait for the disk write.
        this.fragment.preferences.edit().putInt("nbMailToRefresh", this.fragment.progressBar.getProgress()).apply();
        this.fragment.goBack();
    }
}
