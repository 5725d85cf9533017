/*
 * Click handler for the alert entry of SosFragment; it asks MainActivity to show the mail auth
 * fragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class SosAlertClickListener
  implements View.OnClickListener
{
  private SosFragment fragment;

  SosAlertClickListener(SosFragment paramSosFragment)
  {
    this.fragment = paramSosFragment;
  }

  public final void onClick(View paramView)
  {
    ((MainActivity)this.fragment.getActivity()).showMailAuthFragment();
  }
}
