/*
 * A tap on the first hidden button slides the fragment's detailed header out; the fragment is
 * reached through the slide-in listener that set this listener. SlideOutAnimationListener clears
 * these listeners as the animation starts and hides mainLayout when it ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.be.djezzy.R;

final class HiddenButtonOneClickListener implements View.OnClickListener {
	private SlideInAnimationListener slideListener;
	
	HiddenButtonOneClickListener(SlideInAnimationListener slideListener) {
		this.slideListener = slideListener;
	}
	
	@Override
	public final void onClick(View view) {
		Animation animation = AnimationUtils.loadAnimation(slideListener.fragment.getActivity(), R.anim.lateral_up_out);
		
		animation.setAnimationListener(new SlideOutAnimationListener(slideListener.fragment));
		slideListener.fragment.detailedLayout.startAnimation(animation);
	}
}
