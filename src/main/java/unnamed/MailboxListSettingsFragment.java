/*
 * Mail settings screen that lists stored mailboxes with a header and footer, followed by an
 * add-mailbox placeholder. It links to the send-and-receive page and controls the mail home-screen
 * entry. Views are built in onActivityCreated. The list is rebuilt on each onStart, and the
 * home-screen choice is applied in onStop. The mailboxes list is shared with the adapter and with
 * MailboxItemClickListener, which indexes it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.syvetec.android.library.bebound.database.Mailbox;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.util.ArrayList;

public final class MailboxListSettingsFragment extends BaseMailSettingsFragment {
    /**
     * The same list object is given to the adapter and read by the item listener, so it is
     * refilled in place rather than replaced.
     */
    ArrayList mailboxes = new ArrayList();
    private ListView mailboxList;
    private View headerView;
    private View footerView;
    private CheckBox displayHomeCheckBox;

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_mail, viewGroup, false);
    }

    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.mailboxList = (ListView) this.findViewById2(R.id.list_settings_mail_mailbox);
        this.headerView = View.inflate(this.getActivity(), R.layout.header_settings_mail, null);
        this.footerView = View.inflate(this.getActivity(), R.layout.footer_settings_mail, null);
        // The header shifts every item position by one, which MailboxItemClickListener undoes.
        this.mailboxList.addHeaderView(this.headerView);
        this.mailboxList.addFooterView(this.footerView);
        this.displayHomeCheckBox = (CheckBox) this.findViewById2(R.id.cb_display_home_screen);
        final View child = this.findViewById2(R.id.bt_settings_send_and_receive);
        AppUtils.styleButton(child);
        child.setOnClickListener(new OpenSendReceiveClickListener(this));
        // The box starts from the live state, so onStop changes the home screen only after a user
        // edit.
        this.displayHomeCheckBox.setChecked(ActionBarConfig.mail().isOnHomeScreen(this.getActivity()));
    }

    public final void onStart() {
        super.onStart();
        // The adapter is built on the list before it is refilled, and notifyDataSetChanged below
        // makes it show the new contents.
        final MailboxAccountAdapter mailboxAccountAdapter = new MailboxAccountAdapter(this.mailboxes, this.mailboxList);
        // Clearing first stops each restart from appending the stored mailboxes again.
        this.mailboxes.clear();
        final ResultList allMailbox = Mailbox.findAllMailbox(this.getActivity());
        // Stored mailboxes are copied one by one in the order findAllMailbox returns them.
        for (int i = 0; i < allMailbox.size(); ++i) {
            this.mailboxes.add(allMailbox.get(i));
        }
        // Trailing placeholder entry used to add a new mailbox
        this.mailboxes.add(new Mailbox(this.getActivity()));
        mailboxAccountAdapter.notifyDataSetChanged();
        this.mailboxList.setOnItemClickListener(new MailboxItemClickListener(this));
        // Both the label and the button are hidden together, so the link to the send-and-receive
        // page disappears as a unit.
        if (AppUtils.isSendAndReceiveHidden(this.getActivity())) {
            this.findViewById2(R.id.lbl_settings_mail).setVisibility(View.GONE);
            this.findViewById2(R.id.bt_settings_send_and_receive).setVisibility(View.GONE);
        }
    }

    public final void onStop() {
        super.onStop();
        // Sync happens only on a mismatch between the box and the live state.
        if (this.displayHomeCheckBox.isChecked() && !ActionBarConfig.mail().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.mail().addToHomeScreen(this.getActivity());
        } else if (!this.displayHomeCheckBox.isChecked() && ActionBarConfig.mail().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.mail().removeFromHomeScreen(this.getActivity());
        }
    }
}
