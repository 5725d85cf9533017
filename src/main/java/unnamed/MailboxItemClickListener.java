/*
 * Routes taps in the mailbox settings list. A saved mailbox opens its detail screen with the id as
 * an argument. The trailing placeholder entry opens the news screen. Header and footer taps are
 * ignored.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Mailbox;

final class MailboxItemClickListener implements AdapterView.OnItemClickListener {
    private MailboxListSettingsFragment fragment;

    MailboxItemClickListener(final MailboxListSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // The list has a header view, so item positions are shifted by one
        final int index = position - 1;
        // Positions that land on the header or the footer fall outside 0..size-1 and are ignored.
        // For example, with two mailboxes plus the placeholder (size 3), position 0 gives -1 and
        // position 4 gives 3.
        if (index >= 0 && index < this.fragment.mailboxes.size()) {
            // The last entry is the placeholder appended in onStart. With size 3, position 3 gives
            // index 2, which opens the news screen.
            if (index == this.fragment.mailboxes.size() - 1) {
                ((MainActivity) this.fragment.getActivity()).showNewsFragment();
            } else {
                final AbstractMainActivity abstractMainActivity = (MainActivity) this.fragment.getActivity();
                final long mailboxId = ((Mailbox) this.fragment.mailboxes.get(index)).getMailboxId();
                final MailboxDetailSettingsFragment fragment = new MailboxDetailSettingsFragment();
                final Bundle arguments = new Bundle();
                // The key must match the one MailboxDetailSettingsFragment looks up, or that
                // screen goes straight back.
                arguments.putLong("mailboxID", mailboxId);
                fragment.setArguments(arguments);
                abstractMainActivity.showFragment2(fragment);
            }
        }
    }
}
