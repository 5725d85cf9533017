/*
 * Shared base for Twitter screens. It sets the Twitter action bar style, colors the loading text
 * on attach, adds a Settings entry with id 1 to the bottom menu and opens Twitter settings when
 * that entry is chosen. getFragmentClass reports TwitterManager for every subclass.
 */
package unnamed;

import android.app.Activity;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.ArrayList;

public abstract class TwitterMenuFragment extends ActivityRunnableFragment {


    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.twitter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The color is set on attach, so it is in place before any subclass's onActivityCreated
        // shows or hides the loader.
        setLoadingTextColor(activity.getResources().getColor(R.color.loading_text_twitter));
    }

    @Override
    public void fillMenuItems(ArrayList items) {
        super.fillMenuItems(items);
        // Base items are added first; id 1 must match the case handled in onMenuItemClicked.
        items.add(new MenuEntry(1,
                getString(R.string.settings), 0));

    }

    @Override
    public void onMenuItemClicked(MenuEntry item) {

        super.onMenuItemClicked(item);

        // Ids other than 1 get only the base handling, but the bottom menu closes after every
        // item.
        switch (item.id) {
            case 1:
                ((MainActivity) getActivity()).showTwitterSettings();
                break;
        }

        ((MainActivity) getActivity()).closeBottomMenu();

    }

    @Override
    public final Class getFragmentClass() {
        return TwitterManager.class;
    }

    /**
     * The screen shows its current state: the loader goes.
     */
    public void refreshView() {
        hideLoader();
    }

    /**
     * A request went out: the loader shows until its reply refreshes the view.
     */
    public void sendAndRefresh() {
        showLoader();
    }
}
