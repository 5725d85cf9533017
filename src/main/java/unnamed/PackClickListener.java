/*
 * Handles a tap on a pack row. It looks up the newest miles request in the local database. If that
 * request is under 30 seconds old and has no received data yet, a purchase counts as pending and a
 * confirmation popup asks whether to go on. Otherwise the billing popup opens at once. Continuing
 * from the confirmation leads to the same billing popup.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.PresentationActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;

import java.util.Date;

final class PackClickListener implements View.OnClickListener
{
    private PackListAdapter adapter;
    private int             position;

    PackClickListener(PackListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v)
    {
        FragmentActivity activity = this.adapter.fragment.getActivity();
        // Look for the last miles request
        Request lastRequest = (Request) DatabaseManager.getEntityManager(activity).getRepository(Request.class)
                .findOneBy(new Where("requestClass", MilesExpiryModule.class.getName()),
                        new OrderBy[] { new OrderBy("requestDate", "DESC") });
        // A purchase is still in progress while the last request is less than 30 seconds old and got no answer
        boolean instantRefill = !(lastRequest != null
                && lastRequest.getRequestDate().getTime() > new Date().getTime() - 30000L
                && DatabaseManager.getEntityManager(activity).getRepository(ReceivedData.class)
                        .findOneBy(new Where("receivedDataRequestId", lastRequest.getRequestId()), null) == null);
        // Example: a request sent 10 seconds ago with no answer makes instantRefill false. One
        // sent 40 seconds ago, or one already answered, makes it true, as does having no request
        // at all.
        if (instantRefill)
        {
            // Display bill
            this.adapter.fragment.showBillingPopup(this.adapter.getPack(this.position));
        } else
			{
            // Prepare the notice popup
            // Inflate popup content
            View popupView = View.inflate(adapter.fragment.getActivity(), R.layout.popup_confirmation, null);
            // Initialize the notice message
            ((TextView) popupView.findViewById(R.id.lbl_confirm_popup_title)).setText(R.string.purchase_in_progress_title);
            ((TextView) popupView.findViewById(R.id.lbl_confirm_popup_text)).setText(R.string.purchase_in_progress_content);
            // Bind events and show popup
            popupView.findViewById(R.id.bt_confirm_popup_failure).setOnClickListener(new PopupFailureClickListener2(this.adapter.fragment));
            // The pack is captured here so the success button can open its billing popup after
            // dismissing this one.
            popupView.findViewById(R.id.bt_confirm_popup_success).setOnClickListener(new PopupSuccessClickListener2(this.adapter.fragment, this.adapter.getPack(this.position)));

            ((PresentationActivity) this.adapter.fragment.getActivity()).showPopup(popupView);
        }
    }
}
