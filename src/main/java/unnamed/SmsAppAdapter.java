/*
 * Shows AppUsingSMS entries through AnimatedTouchAdapter's hooks: newView inflates the row layout,
 * createHolder keeps its name label in an SmsAppViewHolder, and bindView fills that label for an
 * item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.AppUsingSMS;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class SmsAppAdapter extends AnimatedTouchAdapter {

	public SmsAppAdapter(ArrayList smsApps, ListView smsAppList) {
		super(smsApps, smsAppList);
	}

	@Override
	protected final View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.item_sms_application, null);
	}

	@Override
	protected final ViewHolder createHolder(View view) {

		SmsAppViewHolder holder = new SmsAppViewHolder();
		holder.appNameLabel = (TextView) view.findViewById(R.id.lbl_sms_app_name);
		return holder;
	}

	@Override
	protected final void bindView(int position, Object item, ViewHolder holder) {
		// Items must be AppUsingSMS, and the holder must be the SmsAppViewHolder that createHolder
		// returns.
		AppUsingSMS app = (AppUsingSMS) item;

		SmsAppViewHolder smsHolder = (SmsAppViewHolder) holder;
		// Example: name "Messages" and package "org.sample.sms" give "Messages (org.sample.sms)".
		smsHolder.appNameLabel.setText(app.getAppUsingSMSName() + " (" + app.getAppUsingSMSPackageName() + ")");
	}

}
