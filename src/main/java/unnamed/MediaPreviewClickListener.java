/*
 * Tapping the preview reopens the edit popup, which reloads the bitmap from the URI and resets the
 * rotation to zero.
 */
package unnamed;

import android.view.View;

final class MediaPreviewClickListener implements View.OnClickListener {
    private NewPostFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.showEditPopup(fragment.mediaUri);
    }

    MediaPreviewClickListener(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
