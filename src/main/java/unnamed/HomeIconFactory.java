package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.IconView;

/**
 * Gives the home grid the icons of the home screen apps.
 */
final class HomeIconFactory extends IconFactory {

	private HomeFragment fragment;

	HomeIconFactory(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getPageCount() {
		return fragment.getPageCount();
	}

	@Override
	public final IconView createIcon(int page, int x, int y) {
		return fragment.createIcon(page, x, y);
	}
}
