/*
 * When a load finishes, shows the holder's media image and hides its media-unavailable
 * placeholder. PostViewHolder uses it when loading a local media file.
 */
package unnamed;

import android.view.View;

final class MediaImageLoadedCallback implements ImageLoadCallback {
	
	private PostViewHolder holder;

	MediaImageLoadedCallback(PostViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onLoaded() {
		this.holder.mediaImage.setVisibility(View.VISIBLE);
		this.holder.mediaUnavailableLayout.setVisibility(View.GONE);
	}

}
