package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.IconView;

/**
 * Hands a tap on a home grid icon to the home screen.
 */
final class HomeIconClickCallback implements IconClickCallback {

	private HomeFragment fragment;

	HomeIconClickCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onIconClicked(IconView icon, int page, int x, int y) {
		fragment.onIconTapped(page, x, y);
	}
}
