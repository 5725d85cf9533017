/*
 * Forwards any click on the view this listener is attached to into PopupLoadingView.handleClick,
 * without regard to which view was clicked.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.ui.PopupLoadingView;

/**
 * An OnClickListener that forwards clicks to the PopupLoadingView.
 */
public final class PopupLoadingClickListener implements View.OnClickListener {

    private PopupLoadingView loadingView;

    public PopupLoadingClickListener(PopupLoadingView view) {
        loadingView = view;
    }


    @Override
    public final void onClick(View v) {

        loadingView.handleClick();
    }
}
