/*
 * Detaches the media: passing null to setMediaUri clears the URI and bitmap and hides the preview
 * and the remove button.
 */
package unnamed;

import android.view.View;

final class RemoveMediaClickListener implements View.OnClickListener {
    private NewPostFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.setMediaUri(null);
    }

    RemoveMediaClickListener(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
