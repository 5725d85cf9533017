package unnamed;

import android.content.Context;
import android.widget.Filter;

import com.android.ex.chips.BaseRecipientAdapter;
import com.android.ex.chips.RecipientEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggests recipients from a fixed list of entries instead of the contacts provider. Entries whose
 * display name or address contains the typed text are offered, at most maxResults of them.
 */
public class RecipientListAdapter extends BaseRecipientAdapter {
	private ArrayList<RecipientEntry> allEntries;
	private List<RecipientEntry> shownEntries = new ArrayList<RecipientEntry>();
	private int maxResults;

	public RecipientListAdapter(Context context, int maxResults, int queryType, ArrayList<RecipientEntry> entries) {
		super(context, maxResults, queryType);
		this.maxResults = maxResults;
		this.allEntries = entries != null ? entries : new ArrayList<RecipientEntry>();
	}

	@Override
	protected List<RecipientEntry> getEntries() {
		return shownEntries;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				ArrayList<RecipientEntry> matches = new ArrayList<RecipientEntry>();
				if (constraint != null && constraint.length() > 0) {
					String typed = constraint.toString().trim().toLowerCase(Locale.US);
					for (RecipientEntry entry : allEntries) {
						if (matches.size() >= maxResults) {
							break;
						}
						String name = entry.getDisplayName() != null ? entry.getDisplayName().toLowerCase(Locale.US) : "";
						String address = entry.getDestination() != null ? entry.getDestination().toLowerCase(Locale.US) : "";
						if (name.contains(typed) || address.contains(typed)) {
							matches.add(entry);
						}
					}
				}
				FilterResults results = new FilterResults();
				results.values = matches;
				results.count = matches.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				shownEntries = results.values != null ? (List<RecipientEntry>) results.values : new ArrayList<RecipientEntry>();
				if (shownEntries.isEmpty()) {
					notifyDataSetInvalidated();
				} else {
					notifyDataSetChanged();
				}
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				RecipientEntry entry = (RecipientEntry) resultValue;
				return entry.getDestination();
			}
		};
	}
}
