/*
 * After the mailbox sync finishes, leaves the add screen for settings by clearing the back stack
 * and opening the settings fragment.
 */
package unnamed;

import com.syvetec.android.bebound.MainActivity;

final class ShowMailboxesRunnable implements Runnable {

    private AddMailboxFragment fragment;

    ShowMailboxesRunnable(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // If the fragment is no longer visible, no navigation happens at all.
        if (fragment.isVisible()) {
            fragment.openDrawer();
            fragment.openDrawer();
            fragment.openDrawer();
            ((MainActivity) fragment.getActivity()).popAllBackStack();
            ((MainActivity) fragment.getActivity()).showSettingsFragment();

        }
    }
}
