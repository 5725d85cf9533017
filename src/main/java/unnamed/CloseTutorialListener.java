/*
 * Close-button click handler for the tutorial; it casts the host activity to SMMFragmentActivity
 * and closes its menu. The cast requires the tutorial to be hosted by that activity type.
 */
package unnamed;

import android.view.View;

import com.melvin.biamont.semimodalmenu.activity.SMMFragmentActivity;

final class CloseTutorialListener implements View.OnClickListener {
	private TutorialContainerFragment fragment;

	CloseTutorialListener(TutorialContainerFragment paramTutorialContainerFragment) {
		this.fragment = paramTutorialContainerFragment;
	}

	@Override
	public final void onClick(View paramView) {
		((SMMFragmentActivity) this.fragment.getActivity()).closeMenu();
	}
}
