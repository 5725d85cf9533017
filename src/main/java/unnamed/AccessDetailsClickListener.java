package unnamed;

import android.view.View;

final class AccessDetailsClickListener implements View.OnClickListener {

    private AddMailboxFragment fragment;

    AccessDetailsClickListener(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Opens the server details form in place of the button, keeping server and username text.
        AppUtils.showView(fragment.detailLayout);
        AppUtils.hideView(v);
    }
}
