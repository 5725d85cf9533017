/*
 * Handles a tab click: it reads the tab index from the view tag set in createTabs, animates the
 * bar there and selects the matching pager page.
 */
package unnamed;

import android.view.View;

final class TabClickListener2 implements View.OnClickListener {
    private SportTabsFragment fragment;

    TabClickListener2(SportTabsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Integer i = (Integer) v.getTag();
        fragment.scrollToTab(i);
        fragment.selectPage(i);
    }

}
