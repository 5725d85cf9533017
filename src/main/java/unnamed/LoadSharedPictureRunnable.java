/*
 * Decodes the picture passed in the arguments and shows it as the preview; a failed decode leaves
 * mediaBitmap null, so setMediaUri clears the media.
 */
package unnamed;

final class LoadSharedPictureRunnable implements Runnable {
    private NewPostFragment fragment;

    @Override
    public final void run() {
        fragment.mediaBitmap = fragment.loadBitmap(fragment.mediaUri);
        fragment.setMediaUri(fragment.mediaUri);
    }

    LoadSharedPictureRunnable(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
