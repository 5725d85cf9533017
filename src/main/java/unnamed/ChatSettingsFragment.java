/*
 * Chat settings screen with one checkbox that controls whether chat appears on the home screen.
 * The box is loaded from the current state once the activity exists. The choice is applied only
 * when the screen stops.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.be.djezzy.R;

public final class ChatSettingsFragment extends BaseSettingsFragment {
    private CheckBox displayHomeCheckBox;

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_chat, viewGroup, false);
    }

    /**
     * Does nothing with the runnable it is given, so nothing routed through here ever runs.
     */
    @Override
    protected final void executeRunnable(final Runnable runnable) {
    }

    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.displayHomeCheckBox = (CheckBox) this.findViewById2(R.id.cb_display_home_screen);
        // The box starts from the real home-screen state, so onStop acts only on a change the user
        // made.
        this.displayHomeCheckBox.setChecked(ActionBarConfig.chat().isOnHomeScreen(this.getActivity()));
    }

    public final void onStop() {
        super.onStop();
        // Home-screen state changes only on a mismatch. Checked but absent adds the entry,
        // unchecked but present removes it, and matching states do nothing.
        if (this.displayHomeCheckBox.isChecked() && !ActionBarConfig.chat().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.chat().addToHomeScreen(this.getActivity());
        } else if (!this.displayHomeCheckBox.isChecked() && ActionBarConfig.chat().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.chat().removeFromHomeScreen(this.getActivity());
        }
    }
}
