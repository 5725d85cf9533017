package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Completes a typed e-mail address with the common mail domains: "ali" gives ali@gmail.com,
 * ali@yahoo.fr...; after the "@" only the domains starting with what follows it are kept.
 */
final class AutoCompleteFilter extends Filter {

	private static final String[] DOMAINS = { "gmail.com", "yahoo.fr", "yahoo.com", "hotmail.com", "hotmail.fr", "outlook.com", "live.fr" };

	final AutoCompleteAdapter adapter;

	AutoCompleteFilter(AutoCompleteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		ArrayList<String> suggestions = new ArrayList<String>();
		if (constraint != null && constraint.length() > 0) {
			String text = constraint.toString().trim();
			int at = text.indexOf('@');
			String name = at < 0 ? text : text.substring(0, at);
			String domainStart = at < 0 ? "" : text.substring(at + 1).toLowerCase();
			if (name.length() > 0) {
				for (String domain : DOMAINS) {
					if (domain.startsWith(domainStart) && !domain.equals(domainStart))
						suggestions.add(name + "@" + domain);
				}
			}
		}
		FilterResults results = new FilterResults();
		results.values = suggestions;
		results.count = suggestions.size();
		return results;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		adapter.items = results != null && results.values != null ? (ArrayList) results.values : new ArrayList();
		new FilterPublisher(this, results == null ? 0 : results.count).run();
	}
}
