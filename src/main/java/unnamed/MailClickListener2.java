/*
 * Click listener that starts a message to the fixed contact address with the popup_no_mail_subject
 * subject, then dismisses the main activity's popup.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.be.djezzy.R;

/**
 * Starts a mail to the contact address
 * 
 */
public final class MailClickListener2 implements View.OnClickListener {
    private AbstractMainActivity activity;

    public MailClickListener2(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With at least one Mailbox record, the in-app composer is used. With zero, a mailto
        // SENDTO intent hands off to an external mail app.
        if (Mailbox.getMailboxesCount(this.activity) > 0) {
            this.activity.showComposeEmail("contact@company.example",
                    this.activity.getString(R.string.popup_no_mail_subject));
        } else {
            this.activity.startActivity(new Intent(Intent.ACTION_SENDTO).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT,
                            this.activity.getString(R.string.popup_no_mail_subject))
                    .setData(Uri.parse("mailto:contact@company.example")));
        }
        // Runs after either branch, so the popup closes whether the in-app composer or an external
        // app was opened.
        this.activity.dismissPopup();
    }
}
