/*
 * Title tap handler for Facebook screens whose hasTitleClick returns true; it calls the fragment's
 * openDrawer.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

final class TitleClickListener implements OnClickListener {

	private FacebookBaseFragment fragment;
	
	TitleClickListener(FacebookBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.openDrawer();
	}

}
