package unnamed;

import android.content.Context;
import android.view.View;

import com.brilazo.androidorm.Entity;

/*
 Custom ViewHolder class that allows to define views/widget for an adapter.

 Used in the context of EntityListAdapter

 Must be subclassed depending on the element layout.
 */

public abstract class ViewHolder2 {
  private View comboRow;

  /**
   * comboRow is the row this holder was created for. findView only searches inside it.
   */
  public ViewHolder2(View comboRow) {
    this.comboRow = comboRow;
  }

  public abstract void bind(Context context, Entity entity, Object obj);

  /**
   * Returns null when the id is not part of this row's layout.
   */
  public final View findView(int id) {
    return comboRow.findViewById(id);
  }

}
