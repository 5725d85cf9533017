package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * "Rate" button of the rating popup: opens the store page of this app and closes the popup.
 */
public final class RateOkClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    public RateOkClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + this.activity.getPackageName())));
        this.activity.dismissPopup();
    }
}
