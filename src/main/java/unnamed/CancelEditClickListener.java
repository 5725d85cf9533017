/*
 * Discards an image edit from the popup: it frees the bitmaps, closes the popup and returns focus
 * to the post text.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class CancelEditClickListener implements View.OnClickListener {
    private NewPostFragment fragment;
    private Bitmap bitmap;

    @Override
    public final void onClick(View view) {
        // A rotated copy exists only when mediaBitmap differs from the original, so it is recycled
        // separately; the original is recycled in every case.
        if (fragment.mediaBitmap != bitmap)
            fragment.mediaBitmap.recycle();
        bitmap.recycle();
        System.gc();
        ((MainActivity) fragment.getActivity()).dismissPopup();
        fragment.showKeyboard(fragment.postEditText);
    }

    CancelEditClickListener(NewPostFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }
}
