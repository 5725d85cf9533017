/*
 * Click handler for the first team row that shows or hides RankingGroupFragment's extraRow1.
 */
package unnamed;

import android.view.View;

final class ToggleTeam1Listener implements View.OnClickListener {
    private RankingGroupFragment fragment;

    ToggleTeam1Listener(RankingGroupFragment paramActionbarHeaderView) {
        this.fragment = paramActionbarHeaderView;
    }

    @Override
    public final void onClick(View v) {
        // Any state other than GONE, including INVISIBLE, becomes GONE on the next click.
        if (this.fragment.extraRow1.getVisibility() == View.GONE) {
            this.fragment.extraRow1.setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.extraRow1.setVisibility(View.GONE);
        }
    }
}
