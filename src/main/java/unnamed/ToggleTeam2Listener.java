/*
 * Click handler for the second team row that shows or hides RankingGroupFragment's extraRow2.
 */
package unnamed;

import android.view.View;

final class ToggleTeam2Listener implements View.OnClickListener {
    private RankingGroupFragment fragment;

    ToggleTeam2Listener(RankingGroupFragment paramActionbarHeaderView) {
        this.fragment = paramActionbarHeaderView;
    }

    @Override
    public final void onClick(View v) {
        // Any state other than GONE, including INVISIBLE, becomes GONE on the next click.
        if (this.fragment.extraRow2.getVisibility() == View.GONE) {
            this.fragment.extraRow2.setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.extraRow2.setVisibility(View.GONE);
        }
    }
}
