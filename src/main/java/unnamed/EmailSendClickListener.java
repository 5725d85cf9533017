/*
 * Handles the send tap on the email screen. A valid address is saved to the bbPrefs preferences,
 * the email status is set to 2 and SendEmailService is started; an invalid one shows the error
 * block.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.syvetec.android.library.bebound.SendEmailService;

final class EmailSendClickListener
        implements android.view.View.OnClickListener
{

    EmailSendClickListener(EmailFillFragment paramEmailFillFragment)
    {
        this.fragment = paramEmailFillFragment;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Hidden first, so an error left from an earlier tap goes away once a valid address is
        // sent.
        fragment.invalidAddressBlock.setVisibility(View.GONE);
        String s = fragment.emailInput.getText().toString();
        if(AppUtils.isValidEmail((CharSequence)s))
        {
            SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("bbPrefs", 0).edit();
            editor.putString("emailToSend", s);
            // commit() writes synchronously, so the address is stored before
            // SendEmailService.startIfNeeded runs.
            editor.commit();
            AppUtils.saveEmailStatus(fragment.getActivity(), (short)2);
            SendEmailService.startIfNeeded(fragment.getActivity());
            // Disabling the button blocks repeat taps; a second later ShowSentStateRunnable swaps
            // the form for the confirmation block.
            paramView.setEnabled(false);
            paramView.postDelayed(new ShowSentStateRunnable(this), 1000L);
            return;
        } else
        {
            fragment.invalidAddressBlock.setVisibility(View.VISIBLE);
            return;
        }
    }

    final EmailFillFragment fragment;
}
