/*
 * Each option in the part popup carries its own part count; a tap requests that many parts through
 * loadParts and then closes the popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PartOptionClickListener implements View.OnClickListener {
	private EmailDetailFragment fragment;
	private int part;
	
	PartOptionClickListener(EmailDetailFragment fragment, int part) {
		this.fragment = fragment;
		this.part = part;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.loadParts(part);
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
