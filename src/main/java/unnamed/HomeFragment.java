package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.ui.pageddragdropgridlayout.IconView;
import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;
import com.be.djezzy.R;

import java.util.ArrayList;

/**
 * Home screen: the grid of the apps shown on the home screen, nine to a page. A tap opens the
 * app, or asks an unmapped user to connect first.
 */
public abstract class HomeFragment extends MainFragmentBase {

	/** Icons on one page of the grid */
	private static final int ICONS_PER_PAGE = 9;

	protected PagedDragDropGridLayout pager;

	/** The apps of the grid, in slot order */
	private ArrayList<ActionBarConfig> apps = new ArrayList<ActionBarConfig>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		pager = (PagedDragDropGridLayout) view.findViewById(R.id.grid_home);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		apps = ActionBarConfig.homeScreenApps(getActivity());
		pager.setOnIconClickedListener(new HomeIconClickCallback(this));
		pager.setAdapter(new HomeIconFactory(this));
	}

	final int getPageCount() {
		return Math.max(1, (apps.size() + ICONS_PER_PAGE - 1) / ICONS_PER_PAGE);
	}

	/**
	 * @return the app of a slot, or null for an empty slot
	 */
	final ActionBarConfig getApp(int page, int x, int y) {
		int index = page * ICONS_PER_PAGE + y * 3 + x;
		return index < apps.size() ? apps.get(index) : null;
	}

	final IconView createIcon(int page, int x, int y) {
		ActionBarConfig app = getApp(page, x, y);
		if (app == null)
			return null;
		IconView icon = new IconView(getActivity());
		icon.setIconRes(app.iconRes);
		icon.setLabel(app.titleRes);
		icon.setBackgroundIconColorOnRes(app.colorResId);
		icon.setBackgroundIconColorOffRes(app.colorResId);
		icon.setDeletable(false);
		icon.setMovable(false);
		return icon;
	}

	/**
	 * A user whose SIM is not mapped to an account yet is asked to connect first.
	 */
	final void onIconTapped(int page, int x, int y) {
		ActionBarConfig app = getApp(page, x, y);
		User user = User.getConnectedUser(getActivity());
		if (user == null || !user.getUserIsMapped()) {
			onNotConnectedClick();
		} else {
			onIconClicked(app);
		}
	}

	protected abstract void onIconClicked(ActionBarConfig application);

	protected abstract void onNotConnectedClick();
}
