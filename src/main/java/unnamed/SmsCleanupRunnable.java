/*
 * Prepares a new SmsCleanupTask on the fragment, with the addresses from
 * Provider.getAllBeboundRelatedAdresses and an SmsCleanupListener. It then either executes the
 * task or asks the system to make this app the default SMS app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.provider.Telephony;
import android.support.v4.app.Fragment;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Provider;

final class SmsCleanupRunnable implements Runnable {

	/*package*/
	final SmsCleanupClickListener clickListener;

	SmsCleanupRunnable(SmsCleanupClickListener l) {
		this.clickListener = l;
	}
	
	public final void run() {

		// A new task is built on each run and stored on the fragment, so that onActivityResult can
		// execute it after the default-app change.
		clickListener.fragment.cleanupTask = new SmsCleanupTask(clickListener.fragment.getActivity());
		clickListener.fragment.cleanupTask.addresses = Provider.getAllBeboundRelatedAdresses(clickListener.fragment.getActivity());
		clickListener.fragment.cleanupTask.listener = new SmsCleanupListener(this);

		// Already the default SMS app: the task runs now. Otherwise the instructions popup is
		// dismissed and the change-default request is sent with code 1.
		if(AppLog.isDefaultSmsApp(clickListener.fragment.getActivity())){

			clickListener.fragment.cleanupTask.execute();

		} else {

			((MainActivity)clickListener.fragment.getActivity()).dismissPopup();

			Fragment f = clickListener.fragment;
			Context ctx = f.getActivity().getApplicationContext();

			final String myPackageName = ctx.getPackageName();
			String currentDefaultApp = Telephony.Sms.getDefaultSmsPackage(ctx);

			// The current default package is saved under lastSmsApp before switching, and
			// onActivityResult code 2 removes it. If this package is already the default, no
			// request is sent and the task is not executed here.
			if(!myPackageName.equals(currentDefaultApp)){
				SharedPreferences prefs = ctx.getSharedPreferences("SmsCleanup", Context.MODE_PRIVATE);
				Editor edit = prefs.edit();
				edit.putString("lastSmsApp", currentDefaultApp);
				edit.commit();

				Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
				intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, myPackageName);
				f.startActivityForResult(intent, 1);
			}


		}
		
	}
}
