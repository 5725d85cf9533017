/*
 * No button of the call confirmation popup; it only dismisses the popup and leaves serviceNumber
 * unchanged until the next entry is tapped.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class SosConfirmCancelListener
  implements View.OnClickListener
{
  private SosFragment fragment;

  SosConfirmCancelListener(SosFragment paramSosFragment)
  {
    this.fragment = paramSosFragment;
  }

  public final void onClick(View paramView)
  {
    ((MainActivity)this.fragment.getActivity()).dismissPopup();
  }
}
