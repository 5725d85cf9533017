/*
 * Hosts the presentation screens and does the ContentHost work through a PopupLoadingView.
 * Fragments are shown through the subclass's showFragmentWithAnimation with a fixed set of open
 * and close animations. A single popup container shows one popup at a time, fading in and out over
 * 125 ms. Received data goes to the fragment set in dataReceiver; location, progress and message
 * callbacks are ignored.
 */
package com.syvetec.android.bebound;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.ui.PopupLoadingView;
import com.be.djezzy.R;

import unnamed.AppUtils;
import unnamed.BaseBeboundFragment;
import unnamed.ContentHost;
import unnamed.PresentationFragment;
import unnamed.PresentationFlagResetRunnable;
import unnamed.PresentationHideRunnable;
import unnamed.PresentationRunnableRunner;
import unnamed.PresentationTouchListener;

public abstract class AbstractPresentationActivity extends AbstractActivity implements ContentHost {

    /**
     * hideLoading re-applies this flag. Only false has an effect, because setLoading ignores true.
     */
    public boolean loadingVisible;
    /**
     * Set outside this class. While it is null, onDataReceived drops incoming data.
     */
    protected BaseBeboundFragment dataReceiver;
    private RelativeLayout popupContainer;
    private PopupLoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Super
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentation);

        // Récupérer les vues
        popupContainer = (RelativeLayout) findViewById(R.id.popup_container);
        loadingView = (PopupLoadingView) findViewById(R.id.loading_view);

        // The loading view starts hidden; only onResumeUi and postTask show it.
        loadingView.setVisibility(View.GONE);

        // Popup
        if (AppUtils.supportsAnimations()) {
            AppUtils.setAlpha(popupContainer, 0.0f);
        }
        popupContainer.setVisibility(View.GONE);
        popupContainer.setOnTouchListener(new PresentationTouchListener(this));

    }

    /**
     * Finishes after starting MainActivity, so Back does not come back to this screen.
     */
    public final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public final void showDefaultFragment() {
        showFragment(new PresentationFragment());
    }

    @Override
    public void onDataReceived(ReceivedData data) {
        if (dataReceiver != null) {
            dataReceiver.onDataReceived(data);
        }
    }

    @Override
    public final void onLocationUpdated(Location location) {
    }

    @Override
    public final void setProgress(float progress) {
    }

    @Override
    public final void onMessageReceived(String message) {
    }

    /**
     * Subclasses do the fragment transaction; the four arguments are the enter, exit, back-enter
     * and back-exit animations.
     */
    protected abstract void showFragmentWithAnimation(Fragment fragment, int enterAnim, int exitAnim, int backEnterAnim, int backExitAnim);

    protected final void showFragment(Fragment fragment) {
        showFragmentWithAnimation(fragment, R.anim.anim_open_enter, R.anim.anim_open_exit, R.anim.anim_close_enter, R.anim.anim_close_exit);
    }

    /**
     * Replaces any current popup, hides it at once, and fades the container in;
     * PresentationHideRunnable gets the popup afterwards.
     */
    public void showPopup(View popup) {
        popupContainer.removeAllViews();
        popupContainer.addView(popup, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        AppUtils.hideView(popup, 0L);
        AppUtils.fadeIn(popupContainer, new PresentationHideRunnable(this, popup), 125L);
    }

    /**
     * Fades out the popup if there is one, or else the container, with no follow-up callback, then
     * removes the children and hides the keyboard.
     */
    public final void dismissPopup() {
        View popup = popupContainer.getChildAt(0);
        if (popup != null) {
            AppUtils.fadeOut(popup, new PresentationRunnableRunner(this, null), 125L);
        } else {
            hideContainer(null);
        }
        popupContainer.removeAllViews();
        AppUtils.hideKeyboard(this);
    }

    public final void hideContainer(Runnable callback) {
        AppUtils.fadeOut(popupContainer, new PresentationFlagResetRunnable(this, callback), 125L);
    }

    @Override
    public void onBackPressed() {
        // A visible popup is dismissed; otherwise the activity finishes directly instead of doing
        // the default Back.
        if (popupContainer != null && popupContainer.getVisibility() == View.VISIBLE) {
            dismissPopup();
        } else {
            finish();
        }
    }

    @Override
    public final void showMessage(String button) {
        // The null check lets this run before onCreate has bound the view.
        if (loadingView != null) {
            loadingView.setLoadingText(button);
        }
    }

    @Override
    public final void setPage(int page) {
        if (loadingView != null) {
            loadingView.setButtonTextColor(page);
        }
    }

    @Override
    public final void onResumeUi() {
        loadingView.show();
    }

    /**
     * true is ignored here. The loading view is shown only through onResumeUi or postTask.
     */
    @Override
    public final void setLoading(boolean show) {
        if (!show) {
            AppUtils.hideLoadingView(loadingView);
        }
    }

    @Override
    public final void hideLoading() {
        setLoading(loadingVisible);
    }

    @Override
    public final void postTask(Runnable task) {
        // The task goes to the loading view, which shows itself and then runs it.
        loadingView.showThen(task);
    }

    @Override
    public final boolean isBusy() {
        return loadingView.isDisplayed();
    }

}
