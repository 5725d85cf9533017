/*
 * Click handler for the fourth team row that shows or hides RankingGroupFragment's extraRow4.
 */
package unnamed;

import android.view.View;

final class ToggleTeam4Listener implements View.OnClickListener {
    private RankingGroupFragment fragment;

    ToggleTeam4Listener(RankingGroupFragment paramActionbarHeaderView) {
        this.fragment = paramActionbarHeaderView;
    }

    @Override
    public final void onClick(View v) {
        // Any state other than GONE, including INVISIBLE, becomes GONE on the next click.
        if (this.fragment.extraRow4.getVisibility() == View.GONE) {
            this.fragment.extraRow4.setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.extraRow4.setVisibility(View.GONE);
        }
    }
}
