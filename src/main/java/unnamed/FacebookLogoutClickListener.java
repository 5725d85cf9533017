package unnamed;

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
     * Disconnects Facebook, confirms with a toast, then returns home. The fragment's activity must
     * be a MainActivity.
     */
    public final void onClick(final View view) {
        FacebookRequestHandler.disconnectFacebook(this.fragment.getActivity());
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.fb_logged_out_toast), Toast.LENGTH_SHORT).show();
        ((MainActivity) this.fragment.getActivity()).showHomeFragment(true);
    }
}
