/*
 * Click listener that calls clearPopup on the login activity given at construction, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractLoginActivity;

public final class RetryClickListener implements View.OnClickListener {

	private AbstractLoginActivity activity;

	public RetryClickListener(AbstractLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.clearPopup();
	}

}
