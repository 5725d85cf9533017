package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;

/**
 * Rows of the sub-category popup of one Be-Find category. Rows index the same CategoryStrings
 * table as SubCategoryItemClickListener.
 */
public final class SubCategoryAdapter extends BaseAdapter {
	private Context context;
	private String[] types;

	public SubCategoryAdapter(Context context, int category) {
		this.context = context;
		this.types = CategoryStrings.forCategory(AppUtils.isArabicLocale(context), category);
	}

	@Override
	public final int getCount() {
		return types.length;
	}

	@Override
	public final Object getItem(int position) {
		return types[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_befind_category, parent, false);
		}
		String key = "places_" + types[position];
		((TextView) convertView.findViewById(R.id.lbl_category_name)).setText(context.getResources().getIdentifier(key, "string", context.getPackageName()));
		((ImageView) convertView.findViewById(R.id.icon_category)).setImageResource(context.getResources().getIdentifier(key + "_big", "drawable", context.getPackageName()));
		return convertView;
	}
}
