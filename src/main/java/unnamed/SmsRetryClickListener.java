/*
 * Retry-button handler. It records a verification.retry click, then asks the fragment to resend
 * the connect request and restart the countdown.
 */
package unnamed;

import android.view.View;

final class SmsRetryClickListener
    implements android.view.View.OnClickListener
{

    SmsRetryClickListener(SmsVerificationFragment smsverificationfragment)
    {
        fragment = smsverificationfragment;
    }

    @Override
    public final void onClick(View view)
    {
        AppUtils.trackClick(fragment.getActivity(), "verification.retry");
        SmsVerificationFragment.retryMapping(fragment);
    }

    private SmsVerificationFragment fragment;
}
