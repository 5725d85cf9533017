/*
 * Click handler for the third team row that shows or hides RankingGroupFragment's extraRow3.
 */
package unnamed;

import android.view.View;

final class ToggleTeam3Listener implements View.OnClickListener {
    private RankingGroupFragment fragment;

    ToggleTeam3Listener(RankingGroupFragment paramActionbarHeaderView) {
        this.fragment = paramActionbarHeaderView;
    }

    @Override
    public final void onClick(View v) {
        // Any state other than GONE, including INVISIBLE, becomes GONE on the next click.
        if (this.fragment.extraRow3.getVisibility() == View.GONE) {
            this.fragment.extraRow3.setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.extraRow3.setVisibility(View.GONE);
        }
    }
}
