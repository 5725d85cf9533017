package unnamed;

import android.view.View;

final class AccessDetailsClickListener implements View.OnClickListener {

    private AddMailboxFragment fragment;

    AccessDetailsClickListener(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Hides the detail form and shows the details button, keeping server and username text.
        fragment.showAccessDetailsButton();
    }
}
