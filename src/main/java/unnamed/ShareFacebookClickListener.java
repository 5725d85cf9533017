/*
 * Handles the Facebook icon of the share popup; the click ends in MainActivity.showComingSoon and
 * leaves the popup open.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ShareFacebookClickListener
        implements View.OnClickListener
{
    private MatchDetailFragment fragment;

    ShareFacebookClickListener(MatchDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        MainActivity mainActivity = (MainActivity) fragment.getActivity();

        String shareTextForFacebook = fragment.buildShareText();

        mainActivity.showComingSoon();
    }
}
