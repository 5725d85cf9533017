package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.IconView;

/**
 * Told which icon of the grid was clicked: its page and its column and row on that page.
 */
public interface IconClickCallback {
	void onIconClicked(IconView icon, int page, int x, int y);
}
