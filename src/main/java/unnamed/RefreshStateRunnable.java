/*
 * Hides the mailbox detail loader; it is the decline action when removal asks for confirmation.
 */
package unnamed;

final class RefreshStateRunnable implements Runnable {
    private MailboxDetailSettingsFragment fragment;

    RefreshStateRunnable(final MailboxDetailSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.hideLoader();
    }
}
