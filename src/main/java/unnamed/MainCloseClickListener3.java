package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Dismisses the popup.
 * 
 */
public final class MainCloseClickListener3 implements View.OnClickListener {
    private AbstractMainActivity activity;

    public MainCloseClickListener3(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // It only dismisses the popup, like MainCloseClickListener and MainCloseClickListener2.
        this.activity.dismissPopup();
    }
}
