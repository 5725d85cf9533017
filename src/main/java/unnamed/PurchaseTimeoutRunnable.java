/*
 * Runs on the UI thread once the purchase timeout fires and the request status allows it. It opens
 * the pack's purchase details when the connected user holds a positive miles balance whose
 * validity date is now or later. Otherwise it shows the refill failed screen.
 */
package unnamed;

import com.syvetec.android.bebound.PresentationActivity;
import com.syvetec.android.library.bebound.database.User;

import java.util.Date;

final class PurchaseTimeoutRunnable implements Runnable
{
    private PurchaseTimeoutTask task;

    PurchaseTimeoutRunnable(PurchaseTimeoutTask task)
    {
        this.task = task;
    }

    public final void run()
    {
        // Does the user have valid miles?
        User connectedUser = User.getConnectedUser(this.task.fragment.getActivity());
        if (connectedUser.getUserBeMiles() > 0 && connectedUser.getUserBeMilesValidityDate() != null && new Date().getTime() <= connectedUser.getUserBeMilesValidityDate().getTime())
        {
            // Success!, So show purchase details
            this.task.fragment.showPurchaseDetails(this.task.pack);
        }
        else
        {
            ((PresentationActivity) this.task.fragment.getActivity()).showPostRefillFailedFragment();
        }
    }
}
