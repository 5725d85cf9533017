package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Currency;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.util.ArrayList;

/**
 * Currency suggestions for the converter boxes: stored currencies whose ISO code or name contains
 * the typed text. Items are Currency rows; a pick puts the ISO code into the box.
 */
public final class CurrencyAutoCompleteAdapter extends BaseAdapter implements Filterable {
	private Context context;
	private ArrayList items = new ArrayList();

	public CurrencyAutoCompleteAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return ((Currency) items.get(position)).getCurrencyId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		Currency currency = (Currency) items.get(position);
		boolean french = context.getString(R.string.current_language).equals("fr");
		String name = french ? currency.getCurrencyFrenchName() : currency.getCurrencyEnglishName();
		((TextView) convertView).setText(currency.getCurrencyIsoCode() + (name != null ? " - " + name : ""));
		return convertView;
	}

	@Override
	public final Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				ArrayList found = new ArrayList();
				ResultList results = CurrencyModule.searchCurrencies(context, constraint == null ? "" : constraint.toString());
				for (int i = 0; i < results.size(); i++) {
					found.add(results.get(i));
				}
				results.close();
				FilterResults filterResults = new FilterResults();
				filterResults.values = found;
				filterResults.count = found.size();
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				items = (ArrayList) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				return ((Currency) resultValue).getCurrencyIsoCode();
			}
		};
	}
}
