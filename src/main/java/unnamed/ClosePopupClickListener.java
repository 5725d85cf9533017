/*
 * Closes the popup that the hosting MainActivity is currently showing; it is wired to the close
 * button of the part-loading popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ClosePopupClickListener implements View.OnClickListener {
	private EmailDetailFragment fragment;
	
	ClosePopupClickListener(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
