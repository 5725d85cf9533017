/*
 * Skips one refresh right after creation: onActivityCreated sets loaded, so the next
 * refreshIfNeeded only clears it, and each later call runs reloadData. It also adds no menu
 * entries.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class BaseLoadingFragment extends FacebookBaseFragment {

	private boolean loaded;
	
	public void reloadData() {
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loaded = true;
	}
	
	public final void refreshIfNeeded() {
		if(!loaded) {
			reloadData();
		}
		
		loaded = false;
	}
	
	@Override
	public void fillMenuItems(ArrayList<MenuEntry> items) {
		// Hide us
	}
	
}
