/*
 * A posts step whose execute does nothing, leaving the parser position and the output object
 * unchanged.
 */
package unnamed;

final class NoOpPostsEncoder implements ValidationStep {
    private boolean includePhotoId;

    NoOpPostsEncoder(FacebookDataHandler facebookDataHandler, boolean includePhotoId) {
        this.includePhotoId = includePhotoId;
    }

    @Override
    public final void execute(ResponseValidator responseValidator) {
    }
}
