package unnamed;

import android.content.Context;

/**
 * Entry point of the image loads: ImageLoader.with(context).load(source) gives an ImageRequest
 * for a File, a path or http(s) URL, a drawable id, a Uri or a Bitmap.
 */
public final class ImageLoader {

	private final Context context;

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static ImageLoader with(Context context) {
		return new ImageLoader(context);
	}

	public ImageRequest load(Object source) {
		return new ImageRequest(context, source);
	}
}
