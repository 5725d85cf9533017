/*
 * Handles a tap on the ranking screen's calendar icon: it clears the whole fragment back stack,
 * logs the click, then has MainActivity open the Be-Foot view.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class CalendarClickListener implements View.OnClickListener {
    private SportRankingFragment fragment;

    CalendarClickListener(SportRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, not just the top
        // one.
        fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        AppLog.trackEvent(fragment.getActivity(), "Be-Foot - Click on Calendar icon");

        ((MainActivity) fragment.getActivity()).onBeFootClicked(true);
    }
}
