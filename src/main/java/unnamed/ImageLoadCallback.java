package unnamed;

/**
 * Told by ImageRequest.into once the image is shown in its view. Nothing is called when the load
 * fails, so the caller's placeholder stays.
 */
public interface ImageLoadCallback {

	void onLoaded();
}
