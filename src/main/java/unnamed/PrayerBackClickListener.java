/*
 * Click listener that empties the prayer-times fragment's back stack and then calls sortItems on
 * the hosting MainActivity.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.syvetec.android.bebound.MainActivity;

final class PrayerBackClickListener implements OnClickListener {

		private PrayerTimesFragment fragment;

		PrayerBackClickListener(PrayerTimesFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not
			// only the top one.
			fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			((MainActivity) fragment.getActivity()).sortItems();
		}
}
