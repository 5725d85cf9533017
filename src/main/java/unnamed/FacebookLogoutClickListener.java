package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class FacebookLogoutClickListener implements View.OnClickListener {
    private FriendsSettingsFragment fragment;

    FacebookLogoutClickListener(final FriendsSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Confirms with a toast, returns home, then disconnects Facebook. The fragment's activity must
     * be a MainActivity.
     */
    public final void onClick(final View view) {
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.fb_logged_out_toast), Toast.LENGTH_SHORT).show();
        // Home first: going back through the stack brings the Facebook screens up again, and they
        // need the account's data that the disconnect deletes.
        final Context context = this.fragment.getActivity();
        ((MainActivity) context).showHomeFragment(true);
        FacebookRequestHandler.disconnectFacebook(context);
    }
}
