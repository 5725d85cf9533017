package unnamed;

import android.graphics.Bitmap;

/**
 * A change applied by ImageRequest to a loaded bitmap; key() tells transformations apart in the
 * image cache.
 */
public interface Transformation2 {

	Bitmap transform(Bitmap bitmap);

	String key();
}
