/*
 * Runs a second after a valid send, hiding the email form block and showing the confirmation block
 * in its place.
 */
package unnamed;

import android.view.View;

final class ShowSentStateRunnable
    implements Runnable
{

    ShowSentStateRunnable(EmailSendClickListener paramEmailSendClickListener)
    {
        super();
        this.owner = paramEmailSendClickListener;
    }

    @Override
    public final void run()
    {
        this.owner.fragment.fillEmailBlock.setVisibility(View.GONE);
        this.owner.fragment.confirmationBlock.setVisibility(View.VISIBLE);
    }

    private EmailSendClickListener owner;
}
