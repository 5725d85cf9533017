/*
 * SMS verification screen. onCreateView binds the views and calls startMapping, which resets them
 * to the waiting state and starts a three-minute MappingCountDownTimer that fills progressBar and
 * remainingTimeView. Success comes through onUserMapped, reached when onDataReceived finds the
 * connected user mapped or when the timer ends and finds the same; it shows the success label,
 * cancels the timer and opens the next screen. If the timer ends with the user unmapped,
 * showMappingFailed moves to the email fill fragment.
 */
package unnamed;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvetec.android.bebound.PresentationActivity;
import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;
import com.nineoldandroids.view.animation.AnimatorProxy;

public final class SmsVerificationFragment extends BaseBeboundFragment
{

    public SmsVerificationFragment()
    {
    }

    /**
     * The countdown restarts only when the connect request could be sent now; otherwise a
     * no-coverage toast is shown and the views are left as they are.
     */
    static void retryMapping(SmsVerificationFragment fragment)
    {
        if(ServerResponseHandler.sendConnectRequest(fragment.getActivity()).couldBeSentNow())
            fragment.startMapping();
        else
            showErrorToast(fragment.getString(R.string.no_coverage_login), 1, 17, fragment.getActivity());
    }

    static void showMappingFailed(SmsVerificationFragment fragment)
    {
        ((PresentationActivity)fragment.getActivity()).showEmailFillFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_verification_sms, viewgroup, false);
        View view1 = view.findViewById(R.id.ic_footer_bedjezzy);
        // Goes through AnimatorProxy when NEEDS_PROXY is set, and uses View.setRotation directly
        // otherwise.
        if(AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view1).setRotation(180F);
        else
            view1.setRotation(180F);
        titleView = (TextView)view.findViewById(R.id.lbl_verification_title);
        mappingText = (TextView)view.findViewById(R.id.lbl_mapping_text);
        retryButton = (TextView)view.findViewById(R.id.bt_relaunch_mapping);
        successView = (TextView)view.findViewById(R.id.lbl_mapping_successfull);
        errorIcon = (ImageView)view.findViewById(R.id.ic_error_mapping);
        progressBar = (ProgressBar)view.findViewById(R.id.progress_verification);
        remainingTimeView = (TextView)view.findViewById(R.id.lbl_remaining_time);
        retryButton.setOnClickListener(new SmsRetryClickListener(this));
        // Must come after the lookups above, since startMapping writes to those views.
        startMapping();
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        AppUtils.trackScreen(getActivity(), "Verification Screen");
        // Pending notifications are cleared, and NotifyReceiver is unscheduled before it is
        // scheduled again, so it starts from a fresh schedule.
        NotificationRegistrar.cancelAll(getActivity());
        NotificationRegistrar.clearScheduled(getActivity());
        NotificationRegistrar.unschedule(getActivity(), NotifyReceiver.class);
        NotificationRegistrar.schedule(getActivity(), NotifyReceiver.class);
    }

    @Override
    public void onDestroyView()
    {
        // Cancelling here stops ticks that would otherwise keep writing to views after the view
        // hierarchy is gone.
        if(timer != null)
            timer.cancel();
        super.onDestroyView();
    }

    final void startMapping()
    {
        mappingText.setText(R.string.mapping_wait_text);
        titleView.setVisibility(View.VISIBLE);
        mappingText.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        remainingTimeView.setVisibility(View.VISIBLE);
        errorIcon.setVisibility(View.INVISIBLE);
        // Max equals the countdown length, since MappingCountDownTimer's progress values run from
        // 0 up to 180000 at the end.
        progressBar.setMax(180000);
        // The timer is kept so onDestroyView and onUserMapped can cancel it.
        timer = (new MappingCountDownTimer(this, 180000L, 10L)).start();
    }

    final void onUserMapped()
    {
        AppUtils.log(3, "TEST", "onUserMapped()");
        AppUtils.trackEvent(getActivity(), "verification", "success");
        titleView.setVisibility(View.GONE);
        mappingText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        remainingTimeView.setVisibility(View.GONE);
        errorIcon.setVisibility(View.GONE);
        // Stops the countdown so its onFinish cannot route the user again after success.
        if(timer != null)
            timer.cancel();
        ((PresentationActivity)getActivity()).openMilesOrDefault();
    }

    @Override
    public final boolean onDataReceived(ReceivedData receiveddata)
    {
        boolean flag;
        // Returns true only while visible, after checking the mapped state; a hidden fragment
        // ignores the data and returns false.
        if(isVisible())
        {
            User connectedUser = User.getConnectedUser(getActivity());
            if(connectedUser != null && connectedUser.getUserIsMapped())
                onUserMapped();
            else
                AppUtils.log(3, "TEST", "onRequestResponseReceived() but user not mapped");
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    private TextView titleView;
    private ImageView errorIcon;
    private TextView mappingText;
    ProgressBar progressBar;
    TextView remainingTimeView;
    private TextView retryButton;

    private TextView successView;
    private android.os.CountDownTimer timer;
}
