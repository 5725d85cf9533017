/*
 * Two-page introduction shown in a ViewPager, with one pagination bullet per page and next, finish
 * and skip buttons. onCreateView chooses the second page's layout by a client check in AppUtils,
 * then wires the adapter, the page listener and the three button listeners. onPageSelected keeps
 * the bullets and buttons in step: next and skip on the first page, finish alone on the last.
 * Finish and skip both end in leavePresentation.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.PresentationActivity;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

public final class PresentationFragment extends BaseBeboundFragment
    implements ViewPager.OnPageChangeListener
{

    public PresentationFragment()
    {
        // Sized for exactly two pages; onCreateView fills it and onPageSelected indexes it by page
        // position.
        bullets = new ImageView[2];
    }

    // Leaves the presentation, going to the screen that fits the launch origin and the user's state
    static void leavePresentation(PresentationFragment fragment)
    {
        // Origin flag 1 just closes the activity. Otherwise a user who has neither skipped mapping
        // nor completed the presentation is routed by mapped state, and everyone else opens the
        // main activity and closes this one.
        if(fragment.getActivity().getIntent().getIntExtra("originFlag", 0) == 1)
        {
            ((PresentationActivity)fragment.getActivity()).finish();
        } else
        if(!AppUtils.hasSkippedMapping((PresentationActivity)fragment.getActivity()) && !AppUtils.hasCompletedPresentation((PresentationActivity)fragment.getActivity()))
        {
            User user = User.getConnectedUser(fragment.getActivity());
            // A null or unmapped user goes to SMS verification first; a mapped one goes straight
            // to openMilesOrDefault.
            if(user != null && user.getUserIsMapped())
                ((PresentationActivity)fragment.getActivity()).openMilesOrDefault();
            else
                ((PresentationActivity)fragment.getActivity()).showSmsVerificationFragment();
        } else
        {
            ((PresentationActivity)fragment.getActivity()).openMainActivity();
            ((PresentationActivity)fragment.getActivity()).finish();
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        AppUtils.trackScreen(getActivity(), "Presentation Screen");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_presentation_be_apps, viewgroup, false);
        finishButton = (TextView)view.findViewById(R.id.bt_finish_presentation);
        bullets[0] = (ImageView)view.findViewById(R.id.ic_bullet_1);
        bullets[1] = (ImageView)view.findViewById(R.id.ic_bullet_2);
        nextButton = (TextView)view.findViewById(R.id.bt_presentation_next);
        skipButton = (TextView)view.findViewById(R.id.bt_presentation_skip);
        pager = (ViewPager)view.findViewById(R.id.presentation_pager);
        int ai[];
        // Both lists keep the same first page and differ only in the second layout.
        if(AppUtils.isDjezzyClient(getActivity()))
            ai = (new int[] {
                    R.layout.fragment_presentation_bemuslim, R.layout.fragment_presentation_other_beapps
            });
        else
            ai = (new int[] {
                    R.layout.fragment_presentation_bemuslim, R.layout.fragment_presentation_no_djezzy_client_other_beapps
            });
        pager.setAdapter(new PresentationPagerAdapter(getChildFragmentManager(), ai));
        pager.setOnPageChangeListener(this);
        nextButton.setOnClickListener(new PresentationNextListener(this));
        finishButton.setOnClickListener(new PresentationFinishListener(this));
        skipButton.setOnClickListener(new PresentationSkipListener(this));
        // Starts in the first-page state, so the buttons are right before any page change is
        // reported.
        nextButton.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        ImageView aimageview[] = bullets;
        int j = aimageview.length;
        int k = 0;
        ImageView imageview;
        for(; k < j; k++)
        {
            imageview = aimageview[k];
            imageview.setImageResource(R.drawable.ic_pagination_off);
        }

        // Only valid for positions 0 and 1, since bullets holds two views to match the two
        // layouts.
        bullets[i].setImageResource(R.drawable.ic_pagination_on);
        if(i != 1)
        {
            nextButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
        } else
        {
            nextButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.GONE);
        }
    }

    private TextView finishButton;
    private ImageView bullets[];
    private TextView nextButton;
    /**
     * Package-visible so PresentationNextListener can read and advance the current page.
     */
    ViewPager pager;
    private TextView skipButton;
}
