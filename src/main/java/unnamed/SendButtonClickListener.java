/*
 * Checks the support form and sends it. Content is checked before subject. A field counts as empty
 * when it is blank or equals, ignoring case, the default text captured by SupportFragment. With at
 * least one mailbox the in-app compose screen opens; otherwise an ACTION_SEND intent passes the
 * mail to an external app.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.be.djezzy.R;

final class SendButtonClickListener implements View.OnClickListener {
    private SupportFragment owner;

    SendButtonClickListener(SupportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(final View view) {

        Toast emptyToast;
        // Example: leaving the layout's starting text untouched matches defaultContent and shows
        // the content-empty toast.
        if (this.owner.contentEditText.getText().length() <= 0
                || this.owner.contentEditText.getText().toString().equalsIgnoreCase(this.owner.defaultContent)) {
            emptyToast = Toast.makeText(this.owner.getActivity(),
                    this.owner.getString(R.string.djezzy_email_content_empty),
                    Toast.LENGTH_LONG);
            emptyToast.show();
        } else {
            if (this.owner.subjectEditText.getText().length() <= 0
                    || this.owner.subjectEditText.getText().toString().equalsIgnoreCase(this.owner.defaultSubject)) {
                emptyToast = Toast.makeText(this.owner.getActivity(),
                        this.owner.getString(R.string.djezzy_email_subject_empty),
                        Toast.LENGTH_LONG);
                emptyToast.show();
            } else {
                // Decide if we should use internal mail or external mail
                if (Mailbox.getMailboxesCount(this.owner.getActivity()) > 0) {
                    ((MainActivity) this.owner.getActivity()).showComposeEmail(SupportFragment.supportEmail, this.owner.getString(R.string.popup_no_mail_subject));
                } else {

                    // Create the intent.
                    final Intent email = new Intent(Intent.ACTION_SEND);

                    // Set the MIME type
                    email.setType("text/plain");

                    // Add the recipients
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{SupportFragment.supportEmail});

                    // Add the subject.
                    email.putExtra(Intent.EXTRA_SUBJECT, this.owner.subjectEditText.getText().toString()); 

                    // Add the message.
                    email.putExtra(Intent.EXTRA_TEXT, this.owner.contentEditText.getText().toString()); 

                    // Send it off.
                    this.owner.startActivity(email);
                }
            }
        }
    }
}
