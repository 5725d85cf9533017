/*
 * Lets the user change the account email and password. onActivityCreated binds the fields, hides
 * the loader with its text ready, and wires the save and show-password buttons.
 * SaveChangesClickListener validates the form, sends the change and stores the request id in
 * requestId. onDataReceived matches incoming data against that id: a match shows a success toast
 * and goes back, and anything else goes to the base class.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;

public final class SettingsMyAccountFragment extends AbstractStateHolder {


    /**
     * These fields are package-visible so that the save and visibility listeners can read and
     * change them.
     */
    EditText emailField;
    EditText passwordField;
    ImageView passwordToggleButton;
    /**
     * Holds 0 until the first save is sent; after that it holds the id of the latest send.
     */
    long requestId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_my_account,
                container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader starts hidden, with its text set so that it is ready when a save shows it.
        hideLoader();
        setLoaderText(getString(R.string.login_configure_loader));

        emailField = (EditText) findView(R.id.txt_settings_my_account_email_address);
        passwordField = (EditText) findView(R.id.txt_settings_my_account_password);
        passwordToggleButton = (ImageView) findView(R.id.bt_display_password);

        ((MainActivity) getActivity())
                .setSubtitle(getString(R.string.settings_my_account));

        findView(R.id.bt_settings_my_account_save_change).setOnClickListener(
                new SaveChangesClickListener(this));

        passwordToggleButton
                .setOnClickListener(new PasswordVisibilityClickListener(this));

    }

    @Override
    public final boolean onDataReceived(ReceivedData data) {

        boolean handled = false;

        // Unboxing the Long needs the received data to carry a request id.
        if (data.getReceivedDataRequestId().longValue() == requestId) {
            Toast.makeText(getActivity(), R.string.success_my_account_changed,
                    Toast.LENGTH_SHORT).show();
            goBack();
            handled = true;
        } else {
            handled = super.onDataReceived(data);
        }

        return handled;
    }


    @Override
    public final Class getFragmentClass() {
        // Reports ServerResponseHandler, the same class that sends the account change.
        return ServerResponseHandler.class;
    }

}
