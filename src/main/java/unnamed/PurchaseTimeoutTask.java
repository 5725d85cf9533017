/*
 * Timer task that runs 30 seconds after a purchase is sent. It acts only when the request stored
 * on the fragment has a status of 3 or higher, and only while the fragment still has an activity.
 * It then hands the outcome check to the UI thread.
 */
package unnamed;

import com.syvetec.android.bebound.PresentationActivity;

import java.util.TimerTask;

final class PurchaseTimeoutTask extends TimerTask
{
    final BuyPackFragment fragment;
    final MilesOffer pack;

    PurchaseTimeoutTask(BuyPackFragment fragment, MilesOffer pack)
    {
        this.fragment = fragment;
        this.pack = pack;
    }

    public final void run()
    {
        if (this.fragment.request.getRequestStatus() >= 3)
        {
            // Check if we're still associated with an activity
            if (((PresentationActivity) this.fragment.getActivity()) != null)
            {
                ((PresentationActivity) this.fragment.getActivity()).runOnUiThread(new PurchaseTimeoutRunnable(this));
            }
        }
    }
}
