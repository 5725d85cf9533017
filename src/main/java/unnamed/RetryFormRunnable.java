package unnamed;

/**
 * Runnable qui permet de masquer le loader et de rentrer les identifiants à nouveau.
 *
 */
final class RetryFormRunnable implements Runnable {

    private AddMailboxFragment fragment;

    RetryFormRunnable(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only hides the loader. The entered values stay in the form.
        fragment.hideLoader();
    }
}
