/*
 * Three-minute countdown for SMS verification. Each tick updates the fragment's progress bar and
 * percentage label, and the finish routes a visible fragment by whether the connected user is
 * mapped.
 */
package unnamed;

import android.os.CountDownTimer;

import com.syvetec.android.library.bebound.database.User;

final class MappingCountDownTimer extends CountDownTimer
{

    MappingCountDownTimer(SmsVerificationFragment smsverificationfragment, long l, long l1)
    {
        // Always runs 180000 ms with 10 ms ticks, matching the progress bar max set in
        // startMapping.
        super(180000L, 10L);
        fragment = smsverificationfragment;
    }

    @Override
    public final void onFinish()
    {
        if(fragment.isVisible())
            if(!User.getConnectedUser(fragment.getActivity()).getUserIsMapped())
            {
                SmsVerificationFragment.showMappingFailed(fragment);
                return;
            } else
            {
                fragment.onUserMapped();
                return;
            }
        else
            return;
    }

    @Override
    public final void onTick(long l)
    {
        // Elapsed ms. For example, 90000 elapsed gives j = 30000 / 2 + 120000 = 135000 and k = 75,
        // shown as 75%.
        int i = 180000 - (int)l;
        int k;
        int j;
        // The first minute fills two thirds of the bar, the remaining two minutes the last third
        if(i <= 60000)
            j = i * 2;
        else
            j = (i - Math.round(60000F)) / 2 + Math.round(120000F);
        k = Math.round((float)j / 180000F * 100F);
        fragment.remainingTimeView.setText((new StringBuilder()).append(k).append("%").toString());
        fragment.progressBar.setProgress(j);
    }

    private SmsVerificationFragment fragment;
}
