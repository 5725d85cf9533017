/*
 * Makes the same swap as the local-file callback, showing the media image and hiding the
 * placeholder, for images PostViewHolder fetches from a URL.
 */
package unnamed;

import android.view.View;

final class MediaImageLoadedCallback2 implements ImageLoadCallback {
	
	private PostViewHolder holder;

	MediaImageLoadedCallback2(PostViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onLoaded() {
		this.holder.mediaImage.setVisibility(View.VISIBLE);
		this.holder.mediaUnavailableLayout.setVisibility(View.GONE);
	}

}
