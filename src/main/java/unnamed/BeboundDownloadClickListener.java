package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvetec.android.bebound.LoginActivity;

/**
 * Opens the store page of the Bebound app, which foreign SIM users need instead of this one, then
 * closes the login screen.
 */
public final class BeboundDownloadClickListener implements View.OnClickListener {
    private LoginActivity activity;

    public BeboundDownloadClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syvetec.android.bebound")));
        this.activity.finish();
    }
}
