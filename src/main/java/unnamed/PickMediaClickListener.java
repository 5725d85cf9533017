/*
 * Hides the keyboard and opens the system picker for JPEG images; request code 1 is the one
 * onActivityResult checks before opening the edit popup.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class PickMediaClickListener implements View.OnClickListener {
    private NewPostFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.hideKeyboardIfShown();
        fragment.startActivityForResult((new Intent("android.intent.action.PICK")).setType("image/jpeg"), 1);
    }

    PickMediaClickListener(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
