/*
 * Asks the system to uninstall the app's own package through the DELETE intent, then finishes the
 * login activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvetec.android.bebound.LoginActivity;

public final class AppSettingsClickListener implements View.OnClickListener {
    private LoginActivity activity;

    public AppSettingsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The URI is built as package: followed by the hard-coded package name.
        this.activity.startActivity(new Intent("android.intent.action.DELETE", Uri.parse(new StringBuilder("package:").append("com.syvetec.android.bebound").toString())));
        this.activity.finish();
    }
}
