/*
 * When run, tells the fragment that confirmation was declined and hands it a ReloadRunnable as the
 * follow-up.
 */
package unnamed;

final class ConfirmRequestRunnable implements java.lang.Runnable {
    final SportRankingFragment fragment;

    ConfirmRequestRunnable(SportRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onConfirmationDeclined(new ReloadRunnable(this));
    }
}
