/*
 * Wires the compose screen's cancel button to the fragment's goBack; it saves nothing that was
 * typed.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private TwitterComposeFragment fragment;

    CancelClickListener(TwitterComposeFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        fragment.goBack();
    }
}
