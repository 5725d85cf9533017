/*
 * Yes button of the call confirmation popup; it dismisses the popup, then dials the number last
 * stored on SosFragment.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class SosConfirmCallListener
  implements View.OnClickListener
{
  private SosFragment fragment;

  SosConfirmCallListener(SosFragment paramSosFragment)
  {
    this.fragment = paramSosFragment;
  }

  public final void onClick(View paramView)
  {
    ((MainActivity)this.fragment.getActivity()).dismissPopup();
    // With serviceNumber "17" the URI is tel:17. ACTION_CALL places the call directly and needs
    // the CALL_PHONE permission; without it, startActivity throws SecurityException.
    if (this.fragment.serviceNumber != null)
    {
      String str = this.fragment.serviceNumber;
      this.fragment.startActivity(new Intent("android.intent.action.CALL", Uri.parse(new StringBuilder().append("tel:").append(str).toString())));
    }
  }
}
