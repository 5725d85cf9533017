/*
 * Selects the tab given by the fragment's "page" argument, scrolling the tab strip and showing
 * that page. It does nothing when there are no arguments or the key is absent.
 */
package unnamed;

final class DjezzyPageSelectRunnable implements Runnable
{
  private DjezzyMainFragment fragment;

  DjezzyPageSelectRunnable(DjezzyMainFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void run()
  {
    if ((this.fragment.getArguments() != null) && (this.fragment.getArguments().containsKey("page")))
    {
      int i = this.fragment.getArguments().getInt("page");
      this.fragment.scrollToTab(i);
      this.fragment.showTabPage(i);
    }
  }
}
