/*
 * Opens the tapped message from the mail list through the host activity. Messages in the drafts
 * folder open in an editable compose fragment, and messages in other folders open in a detail
 * fragment. Row 0 is a header, so list position p maps to emailList index p - 1.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;

final class EmailItemClickListener2 implements AdapterView.OnItemClickListener {
	
	private MailListFragment owner;
	
	EmailItemClickListener2(MailListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Accepts positions 1 through emailList.size(); with three emails, positions 1, 2 and 3
		// pass, while 0 (the header) and 4 are only logged.
		if (position < (owner.emailList.size() + 1) && (position > 0)) {
			// Records the tapped position on the owning fragment before navigating away.
			owner.scrollPosition = position;
			if (owner.getFolderKey().equals("%DRAFTS%")) {
				MainActivity parentActivity = (MainActivity) owner.getActivity();
				long emailId = owner.emailList.get(position - 1).getEmailId();
				FocusableMailFragment emailFragment3 = AbstractMainActivity.createEmailFragment();
				Bundle args3 = new Bundle();
				// The draft key differs from the "emailID" key used for the detail view, so each
				// fragment reads its own argument.
				args3.putLong("emailDraft", emailId);
				emailFragment3.setArguments(args3);
				parentActivity.showFragment2(emailFragment3);
			} else {
				MainActivity parentActivity1 = (MainActivity) owner.getActivity();
				long emailId1 = owner.emailList.get(position - 1).getEmailId();
				EmailDetailFragment emailFragment1 = new EmailDetailFragment();
				Bundle args2 = new Bundle();
				args2.putLong("emailID", emailId1);
				emailFragment1.setArguments(args2);
				parentActivity1.showFragment2(emailFragment1);
			}
		} else {
			AppUtils.logError(MailListFragment.TAG, "Any email found @ position #" + position);
		}
	}
}
