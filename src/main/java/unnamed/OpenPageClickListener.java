/*
 * Back button handler for the match detail screen. It clears the back stack and opens the calendar
 * screen on the page that matches the match's stage. The page goes into a new
 * SportCalendarFragment's "page" argument, and MainActivity.showFragmentReverse shows that
 * fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class OpenPageClickListener
        implements View.OnClickListener
{
    private MatchDetailFragment fragment;

    OpenPageClickListener(MatchDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // The default page 1 is kept for non-group matches with ids 25 to 28.
        int page = 1;

        // 1: pop back stack inclusive
        fragment.getFragmentManager().popBackStack(null, 1);

        MainActivity mainActivity = (MainActivity) fragment.getActivity();

        // calendar page of the match's stage
        if (fragment.match.getMatchIsGroupStage() == 1)
        {
            page = 0;
        }
        else if (fragment.match.getMatchId() < 25L || fragment.match.getMatchId() > 28L)
        {
            if (fragment.match.getMatchId().longValue() >= 29L && fragment.match.getMatchId().longValue() <= 30L)
            {
                page = 2;
            }
            else if (fragment.match.getMatchId().longValue() == 31L)
            {
                page = 3;
            }
            else if (fragment.match.getMatchId().longValue() == 32L)
            {
                page = 4;
            }
            else
            {
                page = 0;
            }
        }

        Integer pageToOpen = page;

        if (pageToOpen == null)
        {
            pageToOpen = 0;
        }

        Bundle args = new Bundle();
        args.putInt("page", pageToOpen);
        SportCalendarFragment mainFrag = new SportCalendarFragment();
        mainFrag.setArguments(args);

        mainActivity.showFragmentReverse(mainFrag);
    }
}
