package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Dismisses the popup
 * 
 */
public final class MainCloseClickListener2 implements View.OnClickListener {
    private AbstractMainActivity activity;

    public MainCloseClickListener2(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same action as MainCloseClickListener and MainCloseClickListener3: it only dismisses the
        // popup.
        this.activity.dismissPopup();
    }
}
