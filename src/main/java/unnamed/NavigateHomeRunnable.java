/*
 * Runs on the UI thread after CoverageCheckRunnable has sent the login request, and reaches the
 * activity through the listener's fragment to show its default fragment.
 */
package unnamed;

import com.syvetec.android.bebound.PresentationActivity;

final class NavigateHomeRunnable
    implements Runnable
{

    NavigateHomeRunnable(CoverageCheckRunnable paramCoverageCheckRunnable)
    {
        super();
        this.owner = paramCoverageCheckRunnable;
    }

    @Override
    public final void run()
    {
        ((PresentationActivity)this.owner.owner.fragment.getActivity()).showDefaultFragment();
    }

    private CoverageCheckRunnable owner;
}
