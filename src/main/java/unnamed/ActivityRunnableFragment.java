package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Main screen with the action bar, the home and menu buttons and the two contextual buttons.
 */
public abstract class ActivityRunnableFragment extends MainFragmentBase {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		applyHeaderStyle();
	}

	public boolean showsActionBar() {
		return true;
	}

	public boolean showsMenuButtons() {
		return true;
	}

	/** @return icon of the left contextual button, 0 hides it */
	public int getLeftButtonIcon() {
		return getHeaderIconRes();
	}

	public String getLeftButtonLabel(Context context) {
		return getHeaderSubtitle(context);
	}

	/** @return icon of the right contextual button, 0 hides it */
	public int getRightButtonIcon() {
		return getHeaderTextRes();
	}

	public String getRightButtonLabel(Context context) {
		return getHeaderDescription(context);
	}

	/** Left contextual button clicked. */
	public void showPresenter() {
		onShown();
	}

	/** Right contextual button clicked. */
	public void onActiveViewClick() {
		onHidden();
	}

	public int getHeaderTextRes() {
		return 0;
	}

	public int getHeaderIconRes() {
		return 0;
	}

	public String getHeaderSubtitle(Context ctx) {
		return "";
	}

	public String getHeaderDescription(Context ctx) {
		return "";
	}

	/** The screen came to the front. */
	public void onShown() {
	}

	/** The screen went to the back. */
	public void onHidden() {
	}

	public boolean isRefreshable() {
		return true;
	}

	/** Brings a paged screen back to its first page. */
	public void resetToFirstPage() {
	}

	/** Reloads the authorization page of a web sign-in screen. */
	public void loadAuthPage() {
	}
}
