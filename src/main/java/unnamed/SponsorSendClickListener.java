/*
 * Two-step OK button of the sponsor popup. The first click moves the flipper to its second page
 * and relabels the button as send. A click on any later page sends sponsored SMS to the checked
 * contacts, then dismisses the popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.be.djezzy.R;

public final class SponsorSendClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    public SponsorSendClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Child 0 is the first page. Any other index, such as 1, takes the send branch.
        if (AbstractMainActivity.getSponsorFlipper(
                this.activity).getDisplayedChild() == 0) {
            AbstractMainActivity.getSponsorFlipper(
                    this.activity).setDisplayedChild(1);
            AbstractMainActivity.getSponsorOkButton(
                    this.activity).setText(
                            this.activity.getResources().getString(
                                    R.string.sponsor_send));
        } else {
            SponsoredSmsSender.sendSponsoredSms(
                    this.activity, AbstractMainActivity.getContactAdapter(
                            this.activity).getCheckedContacts());
            this.activity.dismissPopup();
        }
    }
}
