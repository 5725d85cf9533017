package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilazo.androidorm.Entity;

import java.util.List;

/*
 * Base adapter for lists of entities. Each subclass supplies its row layout
 * and a ViewHolder2 subclass matching that layout; createHolder is used
 * internally so that view holders are reused together with their rows.
 */
public abstract class EntityListAdapter extends BaseAdapter {
  /**
   * This method should create an instance of the ViewHolder2 that is most
   * suited for @param row Because row is created from the set layout id,
   * the ViewHolder2 it'll be used with will match its layout
   */
  public abstract ViewHolder2 createHolder(View row);

  /**
   * Rows are inflated from this layout id, and createHolder receives those rows, so a holder
   * subclass must match this layout.
   */
  public abstract int getLayoutId();

  public final Context context;

  /**
   * The inflater is static, so every adapter instance shares it. Rows are inflated with each
   * adapter's own context, so this class does not fill it.
   */
  public static LayoutInflater inflater = null;

  public List items;
  public Object data;
@Override
public Object getItem(int position) {
	return getEntity(position);
}
  /**
   * items may be null here; getCount and getEntity throw until it is set.
   */
  public EntityListAdapter(Context context, List items, Object data) {
    this.context = context;
    this.items = items;
    this.data = data;
  }

  public EntityListAdapter(Context context, Object data) {
    this(context, null, data);
    // queryItems runs before subclass fields are assigned, so an override reached from here can
    // rely only on context and data.
    this.items = queryItems();
  }

  public EntityListAdapter(Context context) {
    this(context, null, null);
    this.items = queryItems();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  public Entity getEntity(int position) {
    return (Entity) items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0 unless a subclass overrides this.
    return 0;
  }

  @Override
  public View getView(int position, View row, ViewGroup parent) {
    // Avoid creating new views when possible
    if (row == null) {
      // Create a new view
      LayoutInflater rowInflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      row = rowInflater.inflate(getLayoutId(), parent, false);
    }
    // Try to retrieve the holder for the kind of view we passed previously
    ViewHolder2 holder = (ViewHolder2) row.getTag();
    // The holder lives in the row's tag. A recycled row keeps its holder, and createHolder runs
    // only for a newly inflated row.
    if (holder == null) {
      holder = createHolder(row);
      row.setTag(holder);
    }
    // We can now configure the view using its holder
    holder.bind(context, getEntity(position), data);
    return row;
  }

  public List queryItems() {
    return items;
  }

  public final void refresh() {
    List newItems = queryItems();
    // Only a different list instance triggers a notify. A query that returns the same list mutated
    // in place changes nothing visible.
    if (newItems != items) {
      items = newItems;
      notifyDataSetChanged();
    } else {
    }
  }

  /**
   * The query runs on a background thread through RefreshTask. The notify and the callback are
   * posted back to the UI thread.
   */
  public final void loadAsync(FacebookBaseFragment context, Runnable callback) {
    FacebookBaseFragment.runInBackground(new RefreshTask(this, context, callback));
  }

  @Override
  public final boolean isEmpty() {
    return getCount() == 0;
  }
}
