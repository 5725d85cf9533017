/*
 * Renames the shown mailbox to the field's text and confirms with a toast, unless a request is
 * pending.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.Mailbox;
import com.be.djezzy.R;

final class UpdateMailboxClickListener implements View.OnClickListener {
    private MailboxDetailSettingsFragment fragment;
    private EditText nameField;

    UpdateMailboxClickListener(final MailboxDetailSettingsFragment fragment, final EditText nameField) {
        super();
        this.fragment = fragment;
        this.nameField = nameField;
    }

    public final void onClick(final View view) {
        // A visible loader counts as a pending request, so renaming is refused with a wait toast.
        if (!this.fragment.isLoaderShown()) {
            // The name is taken from the field as typed, with no trimming or empty check before it
            // is stored.
            Mailbox.changeMailboxName(this.fragment.mailbox.getMailboxId(), this.nameField.getText().toString(), this.fragment.getActivity());
            Toast.makeText(this.fragment.getActivity(), R.string.settings_mailbox_updated, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.fragment.getActivity(), R.string.please_wait_pending_request, Toast.LENGTH_SHORT).show();
        }
    }
}
