/*
 * Refuses to tick the tweet box when the connected user has no Twitter status set.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

final class TweetCheckListener implements CompoundButton.OnCheckedChangeListener {
	private AlertHomeFragment fragment;
	
	TweetCheckListener(AlertHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		if (isChecked && !User.getConnectedUser(fragment.getActivity()).getUserTwitterStatus()) {
			fragment.showToastRes(R.string.sos_no_twitter_account, Toast.LENGTH_SHORT);
			// Unchecking fires this listener again with isChecked false, which does nothing, so it
			// does not loop.
			checkBox.setChecked(false);
		}
	}
}
