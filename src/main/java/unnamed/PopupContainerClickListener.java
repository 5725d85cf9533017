/*
 * Empty click handler for the popup backdrop; attaching it makes the backdrop consume taps.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

final class PopupContainerClickListener implements OnClickListener {

	PopupContainerClickListener(ConfigureFragment configureFragment) {
		
	}
	
	@Override
	public final void onClick(View v) {
		// Ignore
	}

}
