/*
 * Clears the search box; the text watcher on that box then re-queries with an empty filter.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class ClearSearchListener implements View.OnClickListener {
	private EditText searchBox;
	
	ClearSearchListener(ContactDirectoryFragment fragment, EditText searchBox) {
		this.searchBox = searchBox;
	}
	
	public void onClick(View v) {
		searchBox.setText("");
	}
}
