/*
 * Shared base for the mail screens. It fixes the mail action bar style and colours loaders with
 * the mail text colour when attached. It adds two entries to the bottom menu, routes their clicks
 * to the main activity and closes the menu afterwards.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.ArrayList;

/**
 * Fragment de base du module mail.
 *
 */
public abstract class MailboxMenuFragment extends ActivityRunnableFragment {

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.mailConfig();
    }

    @Override
    public void onAttach(Activity activity) {
        // The colour is set on attach, before the view exists, so loaders shown later in
        // onActivityCreated already use it.
        super.onAttach(activity);

        // on applique la couleur email par défaut pour les loaders du fragment
        setLoaderColor(activity.getResources().getColor(R.color.loading_text_mail));
    }

    @Override
    public void fillMenuItems(ArrayList menuItems) {
        super.fillMenuItems(menuItems);

        // Ids 1 and 2 must match the cases in onMenuItemClicked; the last argument (0, then 1) is
        // passed to MenuEntry as is.
        menuItems.add(new MenuEntry(1, getString(R.string.settings), 0));
        menuItems.add(new MenuEntry(2, getString(R.string.mail_add_mailbox), 1));
    }

    @Override
    public void onMenuItemClicked(MenuEntry selectedItem) {
        super.onMenuItemClicked(selectedItem);

        // An unknown id matches no case and opens nothing, but the bottom menu is still closed
        // below.
        switch (selectedItem.id) {
            case 1:
                ((MainActivity)getActivity()).showAmmFragment();
                break;
            case 2:
                ((MainActivity)getActivity()).showNewsFragment();
                break;
        }

        // on ferme le menu du bas
        ((MainActivity)getActivity()).closeBottomMenu();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public final Class getFragmentClass() {
        return EmailModule.class;
    }
}
