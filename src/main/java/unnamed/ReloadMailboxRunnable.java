/*
 * Sends the mailbox detail screen back; it is queued to run once the fragment is loaded after data
 * arrives.
 */
package unnamed;

final class ReloadMailboxRunnable implements Runnable {
    private MailboxDetailSettingsFragment fragment;

    ReloadMailboxRunnable(final MailboxDetailSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.goBack();
    }
}
