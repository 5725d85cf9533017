/*
 * The popup's No button: it hides the popup container and leaves the checklist unchanged.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

final class PopupNoClickListener implements OnClickListener {

	private ConfigureFragment fragment;
	
	PopupNoClickListener(ConfigureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.hidePopup();
	}

}
