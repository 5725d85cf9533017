/*
 * Closes the current popup through the activity; the store fragment is held only to reach that
 * activity.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PopupCloseClickListener2 implements View.OnClickListener {
    private DjezzyStoreFragment2 fragment;

    PopupCloseClickListener2(DjezzyStoreFragment2 this$1) {
        this.fragment = this$1;
    }

    public final void onClick(View paramView) {
        ((MainActivity) this.fragment.getActivity()).dismissPopup();
    }
}
