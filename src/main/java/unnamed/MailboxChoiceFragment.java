/*
 * Screen offering to add a new mailbox: it inflates the choice layout, styles the add button, sets
 * the action bar subtitle and hands button clicks to ActivityActionClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

/**
 * Ecran de choix pour l'ajout d'une boite mail.
 *
 */
public final class MailboxChoiceFragment extends MailboxMenuFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bemail_add_mailbox_choice, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The button is looked up after super.onActivityCreated, once the view inflated in
        // onCreateView and the activity both exist.
        AppUtils.applyStyle(findViewById2(R.id.bt_add_new_mailbox));

        ((MainActivity) getActivity()).setSubtitle(getString(R.string.mail_add_other_account));

        findViewById2(R.id.bt_add_new_mailbox).setOnClickListener(new ActivityActionClickListener(this));
    }
}
