/*
 * Toggles the "don't show again" checkbox in the save-draft popup. The icon is picked from the old
 * flag value before the flag flips, so a false flag shows the checked image.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.be.djezzy.R;

final class DontShowAgainListener implements View.OnClickListener {

	private FocusableMailFragment fragment;
	
	DontShowAgainListener(FocusableMailFragment thisFragment) {
		fragment = thisFragment;
	}

	@Override
	public final void onClick(View v) {
		((ImageView) fragment.saveDraftPopup.findViewById(R.id.ic_checkbox_dont_show_again_mail)).setImageResource((fragment.dontShowAgain) ? R.drawable.popup_check_off : R.drawable.popup_check_on);
		fragment.dontShowAgain = !fragment.dontShowAgain;
	}
}
