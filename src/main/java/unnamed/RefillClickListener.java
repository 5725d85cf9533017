/*
 * Refill button listener installed in onCreateView; its click handler is empty.
 */
package unnamed;

import android.view.View;

final class RefillClickListener implements View.OnClickListener {
	RefillClickListener(DjezzyAccountFragment paramDjezzyAccountFragment) {
	}

	public final void onClick(View paramView) {

	}
}
