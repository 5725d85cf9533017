package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is where we define our adapter for the friend list, which can be
 * filtered by name
 */
public class FriendsAdapter extends EntityListAdapter implements Filterable {
  /** Used to store the filtered list of people in memory */
  List filtered;

  /**
   * To start adapting our synchronous fetched data, we make sure to pass in the
   * current context as well as the vector out of 'FacebookPeople' instances
   */
  public FriendsAdapter(Context context,
      List<FacebookPeople> items,
      PersonSelectListener personListener) {
    // The listener travels as the adapter's data, and FriendHolder casts it back when binding.
    super(context, items, personListener);
    // filtered starts as a copy of items. Count, positions and ids all read filtered, not items.
    updateFiltered();
  }

  @Override
  public final Entity getEntity(int position) {
    // Positions refer to the filtered list, so the entity matches the row on screen.
    return getPerson(position);
  }

  @Override
  public Object getItem(int position) {
    return getPerson(position);
  }

  public final FacebookPeople getPerson(int position) {
    return (FacebookPeople) filtered.get(position);
  }

  /**
   * This method returns the number of items in the filtered list
   * 
   * @see android.widget.Adapter#getCount()
   */
  @Override
  public int getCount() {
    return filtered.size();
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_facebook2_friend;
  }


  @Override
  public final ViewHolder2 createHolder(View row) {
    return new FriendHolder(row);
  }


  /**
   * This method returns row IDs relative to each item in the collection
   * 
   * @see android.widget.Adapter#getItemId(int)
   */
  @Override
  public long getItemId(int position) {
    return getPerson(position).getFacebookPeopleId();
  }

  /**
   * This copies items into filtered and drops any active name filter. Refresh and loadAsync
   * replace only items, so call this to show new items.
   */
  public final void updateFiltered() {
    if (filtered == null) {
      /** Initialize the filtered list */
      filtered = new ArrayList(items);
    } else {
      // The existing list is cleared in place, which may be the list the filter last published.
      filtered.clear();
      filtered.addAll(items);
    }
  }

  /**
   * This method is called in our Runnable to update the list of names in our
   * model
   */
  @Override
  public final List queryItems() {
    // Friends are read from the database through context.
    return FacebookPeople.getFriends(context);
  }

  /**
   * This is all our filter capability, so the search could be made
   * 
   * @see android.widget.Filterable#getFilter()
   */
  @Override
  public Filter getFilter() {
    return new PeopleNameFilter(this);
  }

}
