package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;

import java.util.ArrayList;

/**
 * Be-Find category list (PlaceTypeList keys). A key K is shown with the string "places_K" and the
 * drawable "places_K_big". Sets itself as the list's adapter.
 */
public final class PlaceListAdapter extends AnimatedTouchAdapter {

	public PlaceListAdapter(ArrayList categories, ListView listView) {
		super(categories, listView);
	}

	@Override
	public final View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.item_befind_category, null);
	}

	@Override
	public final ViewHolder createHolder(View view) {
		CategoryViewHolder holder = new CategoryViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.icon_category);
		holder.name = (TextView) view.findViewById(R.id.lbl_category_name);
		return holder;
	}

	@Override
	public final void bindView(int position, Object item, ViewHolder viewHolder) {
		CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
		String key = "places_" + item;
		holder.name.setText(context.getResources().getIdentifier(key, "string", context.getPackageName()));
		holder.icon.setImageResource(context.getResources().getIdentifier(key + "_big", "drawable", context.getPackageName()));
	}

	static final class CategoryViewHolder extends ViewHolder {
		ImageView icon;
		TextView name;
	}
}
