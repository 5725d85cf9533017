/*
 * Header click handler that runs the shops fragment's isNavigationEnabled, which closes the
 * compass detail view when it is open.
 */
package unnamed;

import android.view.View;

final class CompassClickListener
  implements View.OnClickListener
{
  private DjezzyShopsFragment fragment;

  CompassClickListener(DjezzyShopsFragment djezzyShopsFragment)
  {
    this.fragment = djezzyShopsFragment;
  }

  public final void onClick(View paramView)
  {
    this.fragment.isNavigationEnabled();
  }
}
