/*
 * A tap on the more-details area toggles the detailed header. While mainLayout is visible, the
 * header slides out. Otherwise, a header that is already stored shows at once, and a missing
 * header is requested through handleRequest with headerRequested set, so onDataReceived opens it
 * when the answer arrives.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class ToggleDetailsClickListener implements View.OnClickListener {
	private EmailDetailFragment fragment;
	
	ToggleDetailsClickListener(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		if (fragment.mainLayout.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.lateral_up_out);
			
			animation.setAnimationListener(new SlideOutAnimationListener(fragment));
			fragment.detailedLayout.startAnimation(animation);
		} else {
			if (!fragment.email.getEmailHasHeaderBeenDownloaded()) {
				Request request = EmailModule.downloadEmailHeader(fragment.getActivity(), fragment.email.getEmailId());
				fragment.handleRequest(request);
				fragment.headerRequested = true;
			} else {
				fragment.showDetailedHeader();
			}
		}
	}
}
