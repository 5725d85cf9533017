/*
 * Callbacks an action mode built on a ToolbarWidget receives to create and refresh its menu, react
 * to item clicks and be torn down.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback {

    boolean onCreateActionMode(ToolbarWidget mode, Menu menu);

    boolean onPrepareActionMode(ToolbarWidget mode, Menu menu);

    boolean onActionItemClicked(ToolbarWidget mode, MenuItem item);

    void onDestroyActionMode(ToolbarWidget mode);
}
