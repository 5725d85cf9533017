package unnamed;

/**
 * Swaps the email form for the confirmation block. It is posted one second after sending.
 */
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
        this.owner.fragment.fillEmailBlock.setVisibility(8);
        this.owner.fragment.confirmationBlock.setVisibility(0);
    }

    private EmailSendClickListener owner;
}
