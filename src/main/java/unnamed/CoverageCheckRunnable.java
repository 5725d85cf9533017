package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.syvetec.android.bebound.PresentationActivity;
import com.be.djezzy.R;

final class CoverageCheckRunnable
    implements Runnable
{

    CoverageCheckRunnable(CoverageCheckClickListener paramCoverageCheckClickListener)
    {
        super();
        this.owner = paramCoverageCheckClickListener;
    }

    @Override
    public final void run()
    {
        // Gives this worker thread a Looper. loop() at the end keeps the thread running until that
        // Looper quits.
        Looper.prepare();
        // On success, navigation is handed to the UI thread through runOnUiThread. Failure only
        // shows a toast and tracks it.
        if(ServerResponseHandler.sendLoginRequest((PresentationActivity)this.owner.fragment.getActivity(), true).couldBeSentNow())
        {
            ((PresentationActivity)this.owner.fragment.getActivity()).runOnUiThread(new NavigateHomeRunnable(this));
            AppUtils.trackEvent((PresentationActivity)this.owner.fragment.getActivity(), "connect", "sent");
        } else
        {
            EmailFillFragment.showErrorToast(this.owner.fragment.getString(R.string.no_coverage_login), 1, 17, (PresentationActivity)this.owner.fragment.getActivity());
            AppUtils.trackEvent((PresentationActivity)this.owner.fragment.getActivity(), "connect", "not-sent");
        }
        // The toast is shown and hidden on this Looper, so it quits once a long toast is over.
        final Looper looper = Looper.myLooper();
        new Handler(looper).postDelayed(new Runnable() {
            @Override
            public void run() {
                looper.quit();
            }
        }, 5000L);
        Looper.loop();
    }

    final CoverageCheckClickListener owner;
}
