/*
 * Handles the discover button. It logs the choice, then opens the main screen directly if the
 * current time falls inside a fixed calendar window. Outside that window it sends a voucher
 * request and shows the loader until BuyPackFragment receives the answer.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.PresentationActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

final class VoucherClickListener implements View.OnClickListener {

    private BuyPackFragment fragment;

    VoucherClickListener(BuyPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Track choose voucher
        AppUtils.trackEvent(fragment.getActivity(), "choosed_voucher");

        // GregorianCalendar months are zero based, hence the 6 - 1. Each bound is midnight in the
        // default time zone.
        Calendar djezzyVoucherStart = new GregorianCalendar(2015, 6 - 1, 18);
        Calendar djezzyVoucherStop = new GregorianCalendar(2015, 6 - 1, 21);

        // Both bounds are exclusive, and the stop bound is the start of its day, so that whole day
        // falls outside the window.
        if (System.currentTimeMillis() > djezzyVoucherStart.getTimeInMillis() && System.currentTimeMillis() < djezzyVoucherStop.getTimeInMillis()) {
            ((PresentationActivity) fragment.getActivity()).openMainActivity();
        } else {
            // Send the voucher request
            ServerResponseHandler.sendVoucherUse(fragment.getActivity(), MilesExpiryModule.tag);
            // Show loader
            fragment.showLoader();
        }
    }
}
