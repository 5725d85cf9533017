/*
 * Handles the Twitter icon of the share popup: it passes the text from buildShareText to
 * MainActivity.shareTweet, then dismisses the popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ShareTwitterClickListener
        implements View.OnClickListener
{
    private MatchDetailFragment fragment;

    ShareTwitterClickListener(MatchDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        ((MainActivity) fragment.getActivity()).shareTweet(fragment.buildShareText());

        ((MainActivity) fragment.getActivity()).dismissPopup();
    }
}
