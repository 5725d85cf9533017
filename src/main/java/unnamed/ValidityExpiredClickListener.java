/*
 * Switches the enclosing store fragment to its first tab; the parent fragment must be of that type
 * for the cast to succeed.
 */
package unnamed;

import android.view.View;

final class ValidityExpiredClickListener implements View.OnClickListener {
	ValidityExpiredClickListener(DjezzyAccountFragment parent) {
		this.fragment = parent;
	}

	public final void onClick(View paramView) {
		DjezzyStoreFragment ff = (DjezzyStoreFragment) this.fragment.getParentFragment();
		ff.scrollToTab(0);
		ff.showTabPage(0);
	}

	private DjezzyAccountFragment fragment;
}
