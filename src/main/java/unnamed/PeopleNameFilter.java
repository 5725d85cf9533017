/*
 * Filters the friends adapter by a case-insensitive name prefix. Matching runs over the adapter's
 * full items list rather than the current filtered one, and the result replaces the filtered list
 * before the rows are refreshed.
 */
package unnamed;

import android.widget.Filter;

import com.syvetec.android.library.bebound.database.FacebookPeople;

import java.util.ArrayList;

final class PeopleNameFilter extends Filter {
  private FriendsAdapter adapter;

  PeopleNameFilter(FriendsAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected final FilterResults performFiltering(CharSequence constraint) {
    /** Put our results into a vector so the model can be updated */
    ArrayList results = new ArrayList();

    if (constraint == null)
      constraint = "";

    // An empty or null constraint keeps all items. Otherwise "jo" matches "John Smith" but not
    // "Bob Jones", since only the start of the whole name is compared.
    if (constraint.length() > 0) {
      /** Traverse our data vector for results */
      for (Object entity : adapter.items) {
        FacebookPeople person = (FacebookPeople) entity;
        if (person.getFacebookPeopleName().toLowerCase()
            .startsWith(constraint.toString().toLowerCase())) {
          results.add(person);
        }
      }
    } else {
      results.addAll(adapter.items);
    }
    FilterResults filterResults = new FilterResults();
    filterResults.count = results.size();
    filterResults.values = results;
    return filterResults;
  }

  @Override
  @SuppressWarnings("unchecked")
  /** Fill out the listview with the results */
  protected final void publishResults(CharSequence constraint, FilterResults results) {
    adapter.filtered = (ArrayList) results.values;
    adapter.notifyDataSetChanged();
  }

}
