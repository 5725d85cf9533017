/*
 * Click handler that opens a fresh send-and-receive settings page from the mailbox list.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class OpenSendReceiveClickListener implements View.OnClickListener {
    private MailboxListSettingsFragment fragment;

    OpenSendReceiveClickListener(final MailboxListSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * A new fragment instance is built on each click, and its values come from the preferences in
     * onActivityCreated.
     */
    public final void onClick(final View view) {
        ((MainActivity) this.fragment.getActivity()).showFragment2(new SendAndReceiveSettingsFragment());
    }
}
