/*
 * Friends settings screen with a home-screen checkbox and a Facebook logout button. The box is
 * loaded from the live home-screen state, and the button is wired to FacebookLogoutClickListener.
 * The button's visibility follows the connected user's Facebook status. On stop, the box is synced
 * back to the home screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

public final class FriendsSettingsFragment extends BaseSettingsPageFragment {
    private CheckBox displayHomeCheckBox;

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_friends, viewGroup, false);
    }

    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.displayHomeCheckBox = (CheckBox) this.findViewById2(R.id.cb_display_home_screen);
        // The box mirrors the live state, so onStop's comparison detects only user edits.
        this.displayHomeCheckBox.setChecked(ActionBarConfig.friends().isOnHomeScreen(this.getActivity()));
        // The listener is attached before visibility is decided, so it is in place whenever the
        // button is shown.
        this.findViewById2(R.id.bt_settings_facebook_logout).setOnClickListener(new FacebookLogoutClickListener(this));
        // The logout button is visible only when the connected user has a Facebook status.
        if (User.getConnectedUser(this.getActivity()).getUserFacebookStatus()) {
            this.findViewById2(R.id.bt_settings_facebook_logout).setVisibility(View.VISIBLE);
            // The early return keeps the GONE branch below for users without a Facebook status.
            return;
        }
        this.findViewById2(R.id.bt_settings_facebook_logout).setVisibility(View.GONE);
    }

    public final void onStop() {
        super.onStop();
        // Add only when checked and absent, remove only when unchecked and present. Any other
        // combination leaves the home screen unchanged.
        if (this.displayHomeCheckBox.isChecked() && !ActionBarConfig.friends().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.friends().addToHomeScreen(this.getActivity());
        } else if (!this.displayHomeCheckBox.isChecked() && ActionBarConfig.friends().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.friends().removeFromHomeScreen(this.getActivity());
        }
    }
}
