/*
 * Shows the chat feature's intro. A splash view is placed in the activity's popup container and
 * dismissed by a timeout posted 2000 ms after onCreate, and a five-page tutorial pager with bullet
 * indicators follows. onCreateView wires the pager to PresentationPagerAdapter2 and the buttons to
 * PresentationNextClickListener and PresentationStartClickListener, which reach back into
 * presentationPager. The handler and timeout runnable are kept as fields so isNavigationEnabled
 * can cancel the timeout.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

public final class ChatIntroFragment extends NullSafeRunnableFragment implements ViewPager.OnPageChangeListener {

    /**
     * Package-private so PresentationNextClickListener can read and move the current page.
     */
    ViewPager presentationPager;
    /**
     * Sized to the five page layouts given to the adapter; onPageSelected indexes it directly by
     * pager position.
     */
    private ImageView[] bulletViews = new ImageView[5];
    private TextView nextButton;
    private TextView finishButton;
    private Handler handler;
    private Runnable hideRunnable;

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.none();
    }

    @Override
    public final void openDrawer() {}

    @Override
    public final Class getFragmentClass() {
        return ChatHandler.class;
    }

    /**
     * Sends the user to the default screen and cancels the pending splash timeout, so it cannot
     * fire after the user has left; always answers false.
     */
    @Override
    public final boolean isNavigationEnabled() {
        ((MainActivity) getActivity()).openDefaultScreen();
        if (handler != null && hideRunnable != null)
            handler.removeCallbacks(hideRunnable);
        return false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Create view
        final View view = View.inflate(getActivity(), R.layout.splashscreen_be_chat, null);

        final AbstractMainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.backPending = true;

        if (mainActivity.loadingView.isShowing())
            mainActivity.showLoginPopup();

        //Fill and configure popup view
        mainActivity.popupContainer.removeAllViews();
        mainActivity.popupContainer.addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        // Hides the splash immediately, then animates the container in with a DelayedShowTask that
        // carries the splash view.
        AppLog.hideView(view, 0L);
        AppLog.animateIn(mainActivity.popupContainer, new DelayedShowTask(mainActivity, view, 0), 0L);
        // Created on the thread running onCreate, so the timeout runs there; SplashTimeoutRunnable
        // reads preferences and dismisses the splash after 2000 ms.
        handler = new Handler();
        hideRunnable = new SplashTimeoutRunnable(this);
        handler.postDelayed(hideRunnable, 2000L);
        final MainActivity activity = (MainActivity) getActivity();
        // The density is multiplied by 0, so p = (int) 0.5 = 0 on every device and the container's
        // padding is cleared.
        final int p = (int) (activity.getResources().getDisplayMetrics().density * 0.0f + 0.5f);
        ((RelativeLayout) activity.findViewById(R.id.fragment_container)).setPadding(p, p, p, p);
        activity.bottomMenuLayout.setVisibility(View.GONE);

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AppLog.logEvent(getActivity(), "Be-Chat - presentation screens");
        final View view = inflater.inflate(R.layout.fragment_presentation_be_chat, container, false);
        bulletViews[0] = (ImageView) view.findViewById(R.id.ic_bullet_1);
        bulletViews[1] = (ImageView) view.findViewById(R.id.ic_bullet_2);
        bulletViews[2] = (ImageView) view.findViewById(R.id.ic_bullet_3);
        bulletViews[3] = (ImageView) view.findViewById(R.id.ic_bullet_4);
        bulletViews[4] = (ImageView) view.findViewById(R.id.ic_bullet_5);
        nextButton = (TextView) view.findViewById(R.id.bt_presentation_next);
        finishButton = (TextView) view.findViewById(R.id.bt_finish_presentation);
        presentationPager = (ViewPager) view.findViewById(R.id.presentation_pager);
        presentationPager.setAdapter(new PresentationPagerAdapter2(getChildFragmentManager(), new int[]{R.layout.fragment_be_chat_presentation_page_1, R.layout.fragment_be_chat_presentation_page_2,
                R.layout.fragment_be_chat_presentation_page_3, R.layout.fragment_be_chat_presentation_page_4, R.layout.fragment_be_chat_presentation_page_5}));
        presentationPager.setOnPageChangeListener(this);
        nextButton.setOnClickListener(new PresentationNextClickListener(this));
        finishButton.setOnClickListener(new PresentationStartClickListener(this));
        // Start state matches page 0: Next shown, Finish hidden.
        nextButton.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(final int position) {
        final ImageView[] views = bulletViews;
        for (final ImageView view : views) {
            view.setImageResource(R.drawable.ic_pagination_off);
        }
        views[position].setImageResource(R.drawable.ic_pagination_on);
        if (position != views.length - 1) {
            nextButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {}
}
