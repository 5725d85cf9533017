/*
 * Lists supplication titles, one inflated row per entry, always drawn in the asset font whatever
 * the device language. A null list yields zero rows.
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

/**
 * Provides supplication titles
 */
public final class SupplicationListAdapter extends BaseAdapter{
	private Context context;
	private List titles;
	private TextView titleView;
	public SupplicationListAdapter(Context context, List list) {
		this.context = context;
		this.titles = list;
	}
	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}
	@Override
	public Object getItem(int position) {
		
		return null;
	}
	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The font is loaded from the assets again on every call.
		Typeface clubFont = Typeface.createFromAsset(context.getAssets(), "fonts/AraAqeeq-Bold.otf");
		view = LayoutInflater.from(context).inflate(R.layout.item_muslim_supplication, parent, false);
		titleView = (TextView) view.findViewById(R.id.lbl_supplication_title);
		// Each entry must be a CharSequence, such as a String, or the cast throws.
		titleView.setText((CharSequence) titles.get(position));
		titleView.setTypeface(clubFont);
		return view;
	}

}
