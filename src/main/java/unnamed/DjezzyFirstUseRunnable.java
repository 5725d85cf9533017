/*
 * Delayed step of the first-use flow: if the main fragment is still visible, it asks MainActivity
 * to hide the current popup and hands over a DjezzyTutorialPopupRunnable, which shows the tutorial
 * and clears the first-use flag.
 */
package unnamed;

import android.content.SharedPreferences;

import com.syvetec.android.bebound.MainActivity;

final class DjezzyFirstUseRunnable
  implements Runnable
{
  final DjezzyMainFragment parentFragment;
  final SharedPreferences preferences;

  DjezzyFirstUseRunnable(DjezzyMainFragment paramBeMainFragment, SharedPreferences paramSharedPreferences)
  {
    this.parentFragment = paramBeMainFragment;
    this.preferences = paramSharedPreferences;
  }

  public final void run()
  {
    // When the fragment is no longer visible nothing is handed over, so the first-use flag stays
    // true and the splash shows again on the next start.
    if (this.parentFragment.isVisible())
      ((MainActivity)this.parentFragment.getActivity()).hidePopup(new DjezzyTutorialPopupRunnable(this));
  }
}
