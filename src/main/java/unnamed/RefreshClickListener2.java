/*
 * Click handler for the details button. It gets a match detail request from SportModule, then
 * shows loading, asks the user to confirm through two runnables, or reports why the request can't
 * be sent.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class RefreshClickListener2
        implements View.OnClickListener
{
    /**
     * Package-private so RefreshRunnable and RetryRefreshRunnable reach the fragment through this
     * listener.
     */
    final MatchDetailFragment fragment;

    RefreshClickListener2(MatchDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Ignored while a load is in progress.
        if (!fragment.isLoading())
        {
            fragment.setLoadingText(String.format(fragment.getActivity().getResources().getString(R.string.sport_loading_results)));

            Request request = SportModule.requestDetailMatch(fragment.getActivity(), fragment.match.getMatchId().longValue());
            if (request.couldBeSentNow())
            {
                // A request waiting for consent does not show loading yet. RefreshRunnable, if
                // run, dispatches it and shows loading; RetryRefreshRunnable, if run, cancels it.
                if (request.isWaitingUserConfirmation())
                {
                    fragment.askConfirmation(new RefreshRunnable(this, request),
                            new RetryRefreshRunnable(this));
                }
                else
                {
                    fragment.showLoading();
                }
            }
            else
            {
                fragment.hideLoading();
                fragment.showRequestError(fragment.getActivity(), request);
            }
        }
    }
}
