/*
 * Rotates the popup image 90 degrees per click, cycling through 0, 90, 180, 270 and back to 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

final class RotateClickListener implements View.OnClickListener {
    private NewPostFragment fragment;
    private Bitmap bitmap;

    @Override
    public final void onClick(View view) {
        // The previous rotated copy is recycled before it is replaced; the original is kept
        // because every rotation starts from it.
        if(fragment.mediaBitmap != bitmap) {
            fragment.mediaBitmap.recycle();
            System.gc();
        }
        fragment.rotation = (90 + fragment.rotation) % 360;
        // Always rotate from the original bitmap to avoid quality loss
        Bitmap newBitmap = bitmap;
        // At 0 degrees the original itself is shown again, so no copy exists and the next click
        // must not recycle it.
        if (fragment.rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(fragment.rotation);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        fragment.mediaBitmap = newBitmap;
        fragment.popupImageView.setImageBitmap(fragment.mediaBitmap);
    }

    RotateClickListener(NewPostFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }
}
