/*
 * Starts SMS cleanup from the home row. If the app is already the default SMS app, it runs
 * SmsCleanupRunnable at once. Otherwise it first shows an instructions popup and runs the runnable
 * after a delay.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class SmsCleanupClickListener implements View.OnClickListener {

	/*package*/
	final AbstractSettingsFragment fragment;

	SmsCleanupClickListener(AbstractSettingsFragment f) {
		this.fragment = f;
	}
	
	public final void onClick(View v) {
		
		final Runnable r = new SmsCleanupRunnable(this);
		
		if(AppLog.isDefaultSmsApp(fragment.getActivity())){
			r.run();
		} else {
			
			View box = View.inflate(fragment.getActivity(), R.layout.popup_error, null);
			box.findViewById(R.id.error_separator).setVisibility(View.GONE);
			box.findViewById(R.id.bt_error_confirm).setVisibility(View.GONE);
			
			TextView tv = (TextView) box.findViewById(R.id.error_message);
			tv.setText(fragment.getActivity().getString(R.string.setting_sms_cleanup_instructions));
			
			((MainActivity)fragment.getActivity()).showPopup(box);
			
			// Waits 3500 ms, then runs only if the fragment still has an activity, because the
			// runnable calls getActivity throughout.
			v.postDelayed(new Runnable() {
				public void run() {
					if (fragment.getActivity() != null) {
						r.run();
					}
				}
			}, 3500);
			
		}

	}
}
