/*
 * Checks the account form before sending it. The email must match the platform's email pattern,
 * and the trimmed password must be 8 to 30 characters long.
 */
package unnamed;

import android.util.Patterns;
import android.view.View;

import com.be.djezzy.R;

final class SaveChangesClickListener implements View.OnClickListener {
    private SettingsMyAccountFragment fragment;

    SaveChangesClickListener(SettingsMyAccountFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        String email = fragment.emailField.getText().toString();
        String pass = fragment.passwordField.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            fragment.showMessage(R.string.error_my_account_email_address, 0);
        } else if ((pass.trim().length() < 8) || (pass.trim().length() > 30)) {
            fragment.showMessage(R.string.error_my_account_password, 0);
        }else {
            fragment.showLoader();
            // The request id is kept so that onDataReceived can recognise the reply to this send.
            this.fragment.requestId = ServerResponseHandler.sendPcCommand(this.fragment.getActivity(), email, pass).getRequestId();
        }
    }
}
