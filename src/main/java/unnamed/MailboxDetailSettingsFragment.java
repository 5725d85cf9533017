/*
 * Detail screen for one stored mailbox, chosen by a "mailboxID" argument. It shows the name, lets
 * the user rename the mailbox or request its removal, and navigates back when data arrives. The
 * listeners and runnables it creates all read its mailbox field, so that field must be set before
 * any of them runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;

public final class MailboxDetailSettingsFragment extends BaseMailSettingsFragment {
    /**
     * Package-private so the rename and remove listeners can read the loaded mailbox. It stays
     * null when no match is found.
     */
    Mailbox mailbox;

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_mail_detail_mailbox, viewGroup, false);
    }

    public final void onActivityCreated(final Bundle state) {
        boolean found = false;
        super.onActivityCreated(state);
        final Bundle arguments = this.getArguments();
        // Both a missing bundle and a missing key leave found false.
        if (arguments != null && arguments.containsKey("mailboxID")) {
            this.mailbox = Mailbox.findMailboxWithMailboxId(this.getActivity(), arguments.getLong("mailboxID"));
            if (this.mailbox != null) {
                found = true;
            }
        }
        // With no argument or no stored mailbox for the id, the screen leaves at once instead of
        // showing empty fields.
        if (!found) {
            this.goBack();
        } else {
            ((MainActivity) this.getActivity()).setSubtitle(this.getString(R.string.settings_mailbox_detail_subtitle));
            ((TextView) this.findViewById2(R.id.lbl_settings_detail_mailbox_title)).setText(this.mailbox.getMailboxName().toUpperCase());
            // The remove listener reads the mailbox field when clicked, which is set just above.
            this.findViewById2(R.id.bt_settings_add_mailbox_remove).setOnClickListener(new RemoveMailboxClickListener(this));
            final EditText editText = (EditText) this.findViewById2(R.id.txt_settings_my_account_email_address);
            editText.setText(this.mailbox.getMailboxName());
            // The rename listener keeps this field and reads its text at click time, so edits made
            // up to the click are used.
            this.findViewById2(R.id.bt_settings_mailbox_update).setOnClickListener(new UpdateMailboxClickListener(this, editText));
            this.hideLoader();
            // The loader is hidden first; this text is only a preset, and the remove listener
            // replaces it before showing the loader.
            this.setLoaderText(this.getString(R.string.mail_welcome));
        }
    }

    @Override
    public final boolean onDataReceived(final ReceivedData receivedData) {
        // This clears a stored "mailboxID" entry from the shared preferences, which is separate
        // from the fragment argument of the same name.
        this.getPreferences("BeboundPreferences", 0).edit().remove("mailboxID").commit();
        // Navigation back is deferred until the fragment is loaded instead of being done inside
        // the callback.
        this.runWhenLoaded(new ReloadMailboxRunnable(this));
        return super.onDataReceived(receivedData);
    }

}
