package unnamed;

import android.widget.Toast;

import com.be.djezzy.R;

final class EmailActionListener2 implements SwipeDismissListener {
	
	private MailListFragment owner;
	
	EmailActionListener2(MailListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void deleteEmailAt(int position) {
		// Swipes are ignored while the fragment is hidden. Positions count the header row, hence
		// position - 1.
		if (owner.isVisible()) {
			try {
				EmailModule.trashEmail(owner.getActivity(),
						owner.emailList.get(position - 1).getEmailId());
				owner.reloadEmailList();
			} catch (Exception error) {
				// The email was not trashed; tell the user and reload so the swiped row is shown again.
				Toast.makeText(owner.getActivity(), R.string.unknown_error_occured, Toast.LENGTH_SHORT).show();
				owner.reloadEmailList();
			}
		}
	}
}
