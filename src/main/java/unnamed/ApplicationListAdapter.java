/*
 * Builds one row per entry of the supplied list for a LinearListView. Each row shows the entry's
 * name and an icon and background picked by comparing the entry against a fixed series of
 * ActionBarConfig presets.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.ui.LinearListView;
import com.be.djezzy.R;

import java.util.ArrayList;

/**
 * Lists the applications in settings as name and icon rows; every item must be a ActionBarConfig.
 */
public final class ApplicationListAdapter extends BaseAdapter {

	/**
	 * Raw list read by position; getView casts each element to ActionBarConfig, so any other
	 * element type fails when its row is drawn. A null list makes the adapter empty.
	 */
	private ArrayList applications;
	/**
	 * Used only to obtain the Context that rows are inflated from.
	 */
	private LinearListView listView;

	public ApplicationListAdapter(ArrayList applications,
			LinearListView listView) {
		super();
		this.applications = applications;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return applications == null ? 0 : applications.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must take entries from the list itself
		// rather than from this adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored: every call inflates and fills a new row with a new holder, and
		// the holder is not attached to the row, so no recycling takes place.
		LayoutInflater inflater = LayoutInflater.from(listView.getContext());
		// Inflating with a null parent means the layout parameters declared on the row's root
		// element in XML are not applied.
		View wrapper = inflater.inflate(R.layout.item_settings_applications,
				null);

		ApplicationViewHolder holder = new ApplicationViewHolder();
		holder.name = (TextView) wrapper
				.findViewById(R.id.lbl_application_name);
		holder.icon = (ImageView) wrapper.findViewById(R.id.ic_application);

		ActionBarConfig app = (ActionBarConfig) applications.get(position);
		holder.name.setText(app.name);

		// Presets are tested in this order and the first match wins. An entry that matches none
		// keeps the icon and background from the row layout.
		if (app.matches(ActionBarConfig.getMail())) {
			holder.icon.setImageResource(R.drawable.icon_mail);
			holder.icon.setBackgroundResource(R.drawable.bg_setting_be_mail);
		} else if (app.matches(ActionBarConfig.getWeather())) {
			holder.icon.setImageResource(R.drawable.icon_weather);
			holder.icon.setBackgroundResource(R.drawable.bg_setting_be_weather);
		} else if (app.matches(ActionBarConfig.getFind())) {
			holder.icon.setImageResource(R.drawable.icon_find);
			holder.icon.setBackgroundResource(R.drawable.bg_setting_be_find);
		} else if (app.matches(ActionBarConfig.getTwitter())) {
			holder.icon.setImageResource(R.drawable.icon_twitter);
			holder.icon.setBackgroundResource(R.drawable.bg_setting_twitter);
		} else if (app.matches(ActionBarConfig.getCurrency())) {
			holder.icon.setImageResource(R.drawable.icon_currency);
			holder.icon.setBackgroundResource(R.drawable.bg_setting_be_currency);
		} else if (app.matches(ActionBarConfig.getTranslate())) {
			holder.icon.setImageResource(R.drawable.icon_translate);
			holder.icon
					.setBackgroundResource(R.drawable.bg_setting_be_translate);
		} else if (app.matches(ActionBarConfig.getSos())) {
			holder.icon.setImageResource(R.drawable.icon_sos);
			holder.icon.setBackgroundResource(R.drawable.bg_setting_be_sos);
		} else if (app.matches(ActionBarConfig.getFriends())) {
			holder.icon.setImageResource(R.drawable.ic_friends);
			holder.icon
					.setBackgroundResource(R.drawable.bg_settings_be_friends);
		} else if (app.matches(ActionBarConfig.getMuslim())) {
			holder.icon.setImageResource(R.drawable.icon_muslim);
			holder.icon.setBackgroundResource(R.drawable.bg_settings_be_muslim);
		} else if (app.matches(ActionBarConfig.getSport())) {
			holder.icon.setImageResource(R.drawable.icon_sport);
			holder.icon.setBackgroundResource(R.drawable.bg_settings_be_sport);
		} else if (app.matches(ActionBarConfig.getSupport())) {
			// The support and account presets share one background and differ only in icon.
			holder.icon.setImageResource(R.drawable.ic_djezzy_support);
			holder.icon.setBackgroundResource(R.drawable.bg_settings_be_djezzy);
		} else if (app.matches(ActionBarConfig.getAccount())) {
			holder.icon.setImageResource(R.drawable.ic_djezzy_account);
			holder.icon.setBackgroundResource(R.drawable.bg_settings_be_djezzy);
		} else if (app.matches(ActionBarConfig.getChat())) {
			holder.icon.setImageResource(R.drawable.ic_chat);
			holder.icon.setBackgroundResource(R.drawable.bg_settings_be_chat);
		}

		return wrapper;
	}
}
