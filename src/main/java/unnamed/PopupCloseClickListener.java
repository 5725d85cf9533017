/*
 * Close-button listener that asks the MainActivity hosting the given supplication fragment to
 * dismiss the popup it shows.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.syvetec.android.bebound.MainActivity;

final class PopupCloseClickListener implements OnClickListener {

		private SupplicationFragment fragment;

		PopupCloseClickListener(SupplicationFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {

			((MainActivity)fragment.getActivity()).dismissPopup();

			
		}
}
