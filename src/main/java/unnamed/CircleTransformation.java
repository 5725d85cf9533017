/*
 * Adapts toCircle to the Transformation2 interface and reports a constant key string naming the
 * transformation.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CircleTransformation implements Transformation2 {
	@Override
	public final Bitmap transform(Bitmap paramBitmap) {
		return ChatListFragment.toCircle(paramBitmap);
	}

	@Override
	public final String key() {
		return "circle()";
	}
}
