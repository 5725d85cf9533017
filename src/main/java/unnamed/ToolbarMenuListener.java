/*
 * Routes toolbar menu clicks to onMenuItemSelected on the owner's d with feature id 0, and returns
 * whatever that call reports.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
  private r owner;
  
  ToolbarMenuListener(r paramActionBar) {
    this.owner = paramActionBar;
  }
  
  public final boolean onMenuItemClick(MenuItem paramMenuItem) {
    return this.owner.d.onMenuItemSelected(0, paramMenuItem);
  }
}
