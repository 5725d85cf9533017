package unnamed;

import android.content.SharedPreferences;

import com.syvetec.android.bebound.MainActivity;

/**
 * Hides the splash popup, then shows the tutorial. It carries the preferences so the tutorial can
 * clear the first-use flag.
 */
final class DelayedTutorialTask implements Runnable {
  final DjezzyStoreFragment fragment;
  
  final SharedPreferences preferences;
  
  DelayedTutorialTask(DjezzyStoreFragment paramDjezzyStoreFragment, SharedPreferences paramSharedPreferences) {
    this.fragment = paramDjezzyStoreFragment;
    this.preferences = paramSharedPreferences;
  }
  
  public final void run() {
    // As DjezzyFirstUseRunnable: a store left during the splash gets its tutorial on the next visit.
    if (this.fragment.isVisible())
      ((MainActivity)this.fragment.getActivity()).hidePopup(new TutorialPopupTask(this));
  }
}
