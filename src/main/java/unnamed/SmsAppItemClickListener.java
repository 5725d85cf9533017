/*
 * Item click listener that takes the entry at the clicked position from the list given at
 * construction, casts it to AppUsingSMS and passes it, with the activity, to
 * AbstractLoginActivity.launchSmsApp.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.AbstractLoginActivity;
import com.syvetec.android.library.bebound.database.AppUsingSMS;

import java.util.ArrayList;

public final class SmsAppItemClickListener implements
		AdapterView.OnItemClickListener {

	private ArrayList apps;
	private AbstractLoginActivity activity;

	public SmsAppItemClickListener(AbstractLoginActivity activity,
			ArrayList apps) {
		this.activity = activity;
		this.apps = apps;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The position indexes the list directly, so the list must hold its entries in the same
		// order as the rows shown.
		AbstractLoginActivity.launchSmsApp(this.activity,
				(AppUsingSMS) apps.get(position));
	}
}
