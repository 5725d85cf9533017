/*
 * Click handler that prepares a call to "17". It stores the number on SosFragment, creates the
 * shared confirmation popup if it is still null, fills its question with the police label and the
 * number, and shows it. Since the Yes button reads serviceNumber only when pressed, the call goes
 * to whichever entry was tapped last.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class SosPoliceClickListener
  implements View.OnClickListener
{
  private SosFragment fragment;

  SosPoliceClickListener(SosFragment paramSosFragment)
  {
    this.fragment = paramSosFragment;
  }

  public final void onClick(View paramView)
  {
    this.fragment.serviceNumber = "17";
    String str = this.fragment.getResources().getString(R.string.sos_police);
    // The first call listener to run inflates the shared popup and wires its buttons; every later
    // click only refreshes the question text.
    if (this.fragment.confirmPopup == null)
    {
        fragment.confirmPopup = (RelativeLayout)View.inflate(this.fragment.getActivity(), R.layout.popup_sos_confirm_call, null);
        fragment.confirmPopup.findViewById(R.id.sos_button_confirm_yes).setOnClickListener(new SosConfirmCallListener(fragment));
        fragment.confirmPopup.findViewById(R.id.sos_button_confirm_no).setOnClickListener(new SosConfirmCancelListener(fragment));
    }
    TextView localTextView = (TextView)this.fragment.confirmPopup.findViewById(R.id.sos_popup_call_confirm_question);
    Resources localResources = this.fragment.getResources();
    String[] arrayOfString = new String[2];
    arrayOfString[0] = str;
    arrayOfString[1] = this.fragment.serviceNumber;
    // The String[] is used directly as the varargs array, so the format receives the label and
    // then the number.
    localTextView.setText(String.format(localResources.getString(R.string.sos_want_call), arrayOfString));
    ((MainActivity)this.fragment.getActivity()).showPopup(this.fragment.confirmPopup);
  }
}
