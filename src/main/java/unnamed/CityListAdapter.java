/*
 * Displays a list of city names, one inflated row per entry, with the first letter upper-cased.
 * The font follows the device language: an asset font when the language is Arabic, otherwise the
 * system bold face. A null list is treated as empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.be.djezzy.R;

import java.util.List;
import java.util.Locale;

/**
 * Provides city names, capitalized
 */
public final class CityListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Entries are cast to String in getView, so the list must hold non-empty Strings.
	 */
	private List cities;
	
	/**
	 * Overwritten on every getView call, so it only ever refers to the row built most recently.
	 */
	private TextView cityView;
	
	public CityListAdapter(Context context, List list) {
		this.context = context;
		cities = list;
	}

	@Override
	public final int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		 
		// The font is loaded from the assets again on every getView call, even when the system
		// bold face ends up being used.
		Typeface clubFont = Typeface.createFromAsset(context.getAssets(), "fonts/AraAqeeq-Bold.otf");
		
		// A fresh row is inflated on each call, and the passed convertView is replaced rather than
		// reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_muslim_choose_city, parent, false);

		cityView = (TextView) convertView.findViewById(R.id.lbl_name_city);
		// Upper-cases the first character using the default locale and keeps the rest as is, e.g.
		// "oran" becomes "Oran"; an empty string would make substring(0, 1) throw.
		cityView.setText(((String) cities.get(position)).substring(0, 1).toUpperCase() + ((String) cities.get(position)).substring(1));


		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")){

			cityView.setTypeface(clubFont);
		}
		else {
			cityView.setTypeface(Typeface.DEFAULT_BOLD);
		}

		return convertView;
	}
}
