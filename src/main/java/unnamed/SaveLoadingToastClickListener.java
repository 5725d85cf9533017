/*
 * Save-button handler bound after a valid save: it shows the please-wait toast through the parent
 * listener's fragment until an email edit rebinds the real handler.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.be.djezzy.R;

final class SaveLoadingToastClickListener implements View.OnClickListener {
	private SaveAccountClickListener parent;
	
	SaveLoadingToastClickListener(SaveAccountClickListener context) {
		parent = context;
	}
	public final void onClick(View v) {
		Toast.makeText(parent.fragment.getActivity(), parent.fragment.getResources().getString(R.string.loading_wait), Toast.LENGTH_SHORT).show();
	}
}
