/*
 * Validates the registration form on the main activity and, when it passes, submits the entered
 * names and email with the device id and SIM serial number. Checks run in the order email, last
 * name, first name. The first field that fails shows its own long toast and ends the click.
 */
package unnamed;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

public final class RegistrationClickListener implements View.OnClickListener {
    private MainActivity activity;

    public RegistrationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An empty email is rejected before the format check, so both cases show the same email
        // toast.
        if (MainActivity.getEmailField(this.activity).getText().toString().equals("") || !EmailModule.isValidEmailAddress(MainActivity.getEmailField(this.activity).getText().toString())) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.no_djezzy_registration_email_toast, Toast.LENGTH_LONG).show();
        } else if (MainActivity.getLastNameField(this.activity).getText().toString().equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.no_djezzy_registration_last_name_toast, Toast.LENGTH_LONG).show();
        } else if (MainActivity.getFirstNameField(this.activity).getText().toString().equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.no_djezzy_registration_first_name_toast, Toast.LENGTH_LONG).show();
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getApplicationContext().getSystemService("phone");
            String imei = telephonyManager.getDeviceId();
            // The variable named telephone holds the SIM serial number, not a phone number.
            String telephone = telephonyManager.getSimSerialNumber();
            String lastName = MainActivity.getLastNameField(this.activity).getText().toString();
            String firstName = MainActivity.getFirstNameField(this.activity).getText().toString();
            String email = MainActivity.getEmailField(this.activity).getText().toString();
            new StringBuilder().append(imei);
            new StringBuilder().append(telephone);
            new StringBuilder().append(lastName);
            new StringBuilder().append(firstName);
            new StringBuilder().append(email);
            // The argument order differs from the order of the fields: first name, email, last
            // name, then device id and SIM serial. The keyboard is hidden after submitting.
            MainActivity.submitNoDjezzyRegistration(this.activity, this.activity.getApplicationContext(), firstName, email, lastName, imei, telephone);
            this.activity.hideKeyboard();
        }
    }
}
