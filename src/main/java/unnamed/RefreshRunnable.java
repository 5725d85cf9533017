/*
 * Runnable given to askConfirmation. It dispatches the waiting request through RequestDispatcher
 * with true as the third argument, then shows the fragment's loading indicator.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class RefreshRunnable
        implements Runnable
{
    private RefreshClickListener2 clickListener;
    private Request request;

    RefreshRunnable(RefreshClickListener2 clickListener, Request request)
    {
        this.clickListener = clickListener;
        this.request = request;
    }

    @Override
    public void run()
    {
        RequestDispatcher.dispatchRequest(clickListener.fragment.getActivity(), request, true);
        clickListener.fragment.showLoading();
    }
}
