/*
 * The popup's Yes button: it leaves the checklist by asking the hosting ConfigureActivity to
 * redirect home; the cast assumes that host.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.syvetec.android.bebound.ConfigureActivity;

final class PopupYesClickListener implements OnClickListener {

	private ConfigureFragment fragment;
	
	PopupYesClickListener(ConfigureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		((ConfigureActivity) fragment.getActivity()).redirectHome();
	}

}
