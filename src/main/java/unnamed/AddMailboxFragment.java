package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

/**
 * Ecran d'ajout de boite mail.
 *
 */
public final class AddMailboxFragment extends MailboxMenuFragment {

    /**
     * Bundle key for the screen mode, read in onCreate. The expected values are MODE_NEW or
     * MODE_EDIT.
     */
    public static String ARG_KEY = "CONFIG_TAG";
    public static int MODE_NEW = 1;
    public static int MODE_EDIT = 2;
    EditText emailField;
    EditText passwordField;
    EditText mailboxNameField;
    EditText usernameField;
    EditText serverField;
    Spinner serverTypeSpinner;
    RelativeLayout detailLayout;
    ImageView passwordToggle;
    TextView passwordLabel;
    Button saveButton;
    private int mode;
    /**
     * Request id of the last create or edit request sent from this screen, -1 while there is none.
     * The save listener and the send runnables set it.
     */
    long pendingRequestId = -1;
    /**
     * Id of the mailbox sync request sent after a successful creation. Its response closes this
     * screen and opens settings.
     */
    private long confirmRequestId = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bemail_add_mailbox, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The arguments must be set. A missing key gives 0, which is not MODE_EDIT and so takes
        // the new-mailbox branch.
        mode = bundle.getInt(ARG_KEY);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setSubtitle(getString(R.string.mail_add_other_account));

        emailField = (EditText) findViewById2(R.id.txt_settings_my_account_email_address);
        passwordField = (EditText) findViewById2(R.id.txt_settings_my_account_password);
        mailboxNameField = (EditText) findViewById2(R.id.txt_settings_add_mailbox_mailbox_name);
        passwordLabel = (TextView) findViewById2(R.id.lbl_settings_my_account_password);

        usernameField = (EditText) findViewById2(R.id.txt_settings_add_mailbox_username);
        serverField = (EditText) findViewById2(R.id.txt_settings_add_mailbox_server);
        serverTypeSpinner = (Spinner) findViewById2(R.id.sp_settings_add_mailbox_server_type);
        detailLayout = (RelativeLayout) findViewById2(R.id.layout_mailbox_detail);
        passwordToggle = (ImageView) findViewById2(R.id.bt_display_password);

        saveButton = (Button) findViewById2(R.id.bt_settings_add_mailbox_save);
        saveButton.setOnClickListener(new SaveClickListener(this));

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_login, getResources().getStringArray(R.array.mail_server_types));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.item_spinner_login_dropdown);
        // we apply the adapter
        serverTypeSpinner.setAdapter(spinnerArrayAdapter);

        // Index 2 is the default server type. ResetFormRunnable restores the same index and the
        // save listener sends position + 1, so keep all three in step.
        serverTypeSpinner.setSelection(2);

        passwordToggle.setOnClickListener(new PasswordToggleListener(this));

        // on gère le clic sur le bouton d'accès aux détails
        findViewById2(R.id.bt_settings_access_details).setOnClickListener(new AccessDetailsClickListener(this));

        // on capture la perte de focus sur l'email pour analyser le domaine
        emailField.setOnFocusChangeListener(new EmailFocusListener2(this));
        emailField.addTextChangedListener(new EmailTextWatcher(this));

        // on capture le focus du mot de passe pour remettre la couleur
        passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
        mailboxNameField.setOnFocusChangeListener(new MailboxNameFocusListener(this));

        // on capture la saisie du serveur pour remettre la couleur
        serverField.addTextChangedListener(new ServerTextWatcher(this));

        // on capture la saisie du nom d'utilisateur pour remettre la couleur
        usernameField.addTextChangedListener(new UsernameTextWatcher(this));

        // on définit le message d'accueil
        hideLoader();
        setLoaderText(getString(R.string.mail_welcome));

        // Both branches hide the detail form. Only the non-edit branch then clears the server and
        // username fields.
        if (mode == MODE_EDIT) {
            showAccessDetailsButton();
        } else {
            showMailboxDetails();
        }
    }

    @Override
    public final boolean onDataReceived(ReceivedData receivedData) {
        long requestId = receivedData.getReceivedDataRequestId();

        // on traite les demandes de création/modification seules
        if (requestId == pendingRequestId) {
            // Status 0 means the mailbox was accepted. Any other value selects an error string in
            // ErrorMessageRunnable.
            final short statusCode = receivedData.getReceivedDataStatus();

            if (statusCode == 0) {
                // Assumes the newest stored mailbox is the one just created.
                Mailbox mailbox = Mailbox.getLastAddedMailbox(getActivity());
                // Number of mails to sync, defaulting to 12 when the preference is unset.
                int nbMail = getPreferences("BeboundPreferences", 0).getInt("nbMailToRefresh", 12);
                // on crée et envoi une requête ciblée pour rafraichir la boite mail en question
                Request request = EmailModule.requestMailboxSync(getActivity(), mailbox.getMailboxId(), nbMail);

                // on relie la requête à la session actuelle
                confirmRequestId = request.getRequestId();

                // on vérifie que la requête ne doit pas attendre le réseau
                if (request.couldBeSentNow()) {
                    // A sync that needs confirmation is dispatched only by the dialog's accept
                    // runnable. Refusing just hides the loader.
                    if (request.isWaitingUserConfirmation()) {
                        showConfirmDialog(new ConfirmRequestRunnable4(this, request), new RetryFormRunnable(this));
                    } else {
                        // si c'est bon, on montre le loader
                        showLoader();
                    }
                } else {
                    // sinon on informe l'utilisateur de vive-voix
                    showCoverageMessage(getActivity(), request);
                    hideLoader();
                }
            } else {
                // on affiche un message correspondant au code d'erreur
                runWhenLoaded(new ErrorMessageRunnable(this, statusCode));
            }
        }
        // si la synchro de boite mail est terminée
        else if (receivedData.getReceivedDataRequestId() == confirmRequestId) {
            // Only the sync response reaches here. It leaves the form for the settings screen.
            runWhenLoaded(new ShowMailboxesRunnable(this));
        }

        // Every response is passed to the parent, whether handled here or not.
        return super.onDataReceived(receivedData);
    }

    /**
     * Affiche le bouton d'accès aux détails, masque le formulaire détaillé
     * puis le réinitialise.
     */
    final void showMailboxDetails() {
        AppUtils.showView(findViewById2(R.id.bt_settings_access_details));
        AppUtils.hideViewThen(detailLayout, new ResetFormRunnable(this));
    }

    /**
     * Hides the detail form and shows the details button. Unlike showMailboxDetails, it keeps the
     * server and username text.
     */
    final void showAccessDetailsButton() {
        AppUtils.hideView(detailLayout);
        AppUtils.showView(findViewById2(R.id.bt_settings_access_details));
    }

    /**
     * Paints text, hint and background in the error style. The focus listeners and text watchers
     * restore the white style.
     */
    void markFieldInvalid(final EditText field) {
        field.setTextColor(getResources().getColor(R.color.color_error));
        field.setHintTextColor(getResources().getColor(R.color.color_error));
        field.setBackgroundResource(R.drawable.textfield_error);
    }
}
