package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Clears the login tables & runs the SMS check again.
 * 
 */
public final class PostAuthClickListener implements View.OnClickListener {
    /**
     * Package-visible so PostAuthTask can reach the activity.
     */
    final AbstractLoginActivity activity;

    public PostAuthClickListener(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // clear the tables, then run the SMS check once the popup is closed
        DatabaseManager.clearTables(
                this.activity);
        // The SMS check is handed to closePopup rather than run directly, after the tables are
        // cleared.
        this.activity.closePopup(new PostAuthTask(
                this));
    }
}
