/*
 * Close button handler for the tutorial popup: it dismisses the popup through the main activity.
 * The first-use flag was already cleared when the popup was shown.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class TutorialCloseListener implements View.OnClickListener {
  private DjezzyStoreFragment owner;
  
  TutorialCloseListener(DjezzyStoreFragment paramDjezzyStoreFragment) {
    this.owner = paramDjezzyStoreFragment;
  }
  
  public final void onClick(View paramView) {
    ((MainActivity)this.owner.getActivity()).dismissPopup();
  }
}
