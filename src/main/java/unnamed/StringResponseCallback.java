/*
 * Callback that sets the activity's timeSynced flag to the result of isTimeStampClose on the
 * returned string. The identifier is ignored, and an error leaves the flag as it was.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractActivity;

public final class StringResponseCallback extends CallbackBase {

    private AbstractActivity activity;

    public StringResponseCallback(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int identifier, String result) {
        activity.timeSynced = activity.isTimeStampClose(result);
    }

    @Override
    public void onError(Throwable error) {
    }

}
