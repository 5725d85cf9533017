/*
 * Accepts an image edit: it keeps the shown, possibly rotated bitmap as the post's media,
 * refreshes the publish button and closes the popup back to the form.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class DoneEditClickListener implements View.OnClickListener {
    private NewPostFragment fragment;
    private Bitmap bitmap;
    private Uri uri;

    @Override
    public final void onClick(View view) {
        // With no rotation copy, bitmap and mediaBitmap are the same object, which must stay alive
        // because it becomes the preview.
        if (bitmap != fragment.mediaBitmap) {
            bitmap.recycle();
            System.gc();
        }
        fragment.mediaUri = uri;
        fragment.setMediaUri(fragment.mediaUri);
        // This applies the same rule as PostTextWatcher: publish is enabled only when the text has
        // a non-blank character, and it is drawn at 0.4 alpha otherwise.
        boolean isEnabled = false;
        if (fragment.postEditText != null && fragment.postEditText.getText().toString().trim().length() > 0)
            isEnabled = true;
        fragment.publishButton.setEnabled(isEnabled);
        AppUtils.setAlpha(fragment.publishButton, !isEnabled ? 0.4F : 1.0F);
        ((MainActivity) fragment.getActivity()).dismissPopup();
        // Scrolls to the bottom of the form.
        fragment.scrollView.fullScroll(View.FOCUS_DOWN);
        fragment.showKeyboard(fragment.postEditText);
    }

    DoneEditClickListener(NewPostFragment fragment, Bitmap bitmap, Uri uri) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.uri = uri;
    }
}
