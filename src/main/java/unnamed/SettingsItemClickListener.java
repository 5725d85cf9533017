/*
 * Turns the clicked position into the entry at that index of the fragment's items and passes it to
 * openSetting. The position must be within items.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {

	private AbstractSettingsFragment fragment;

	SettingsItemClickListener(AbstractSettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		fragment.openSetting((ActionBarConfig) fragment.items.get(position));
	}
}
