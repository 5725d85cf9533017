/*
 * Skip button handler: it shows the popup container, which ConfigureFragment.isNavigationEnabled
 * closes again on navigation.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.be.djezzy.R;

final class PopupOpenClickListener implements OnClickListener {

	private ConfigureFragment fragment;
	
	PopupOpenClickListener(ConfigureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.findViewById(R.id.popup_container).setVisibility(View.VISIBLE);
	}

}
