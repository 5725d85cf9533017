/*
 * Touch helper for the sign-in WebView. On finger down it scrolls one pixel down and straight
 * back; on finger up it gives the touched view focus if it lacks it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class OAuthTouchListener implements View.OnTouchListener {
	private OAuthFragment fragment;

	OAuthTouchListener(OAuthFragment oAuthFragment) {
		this.fragment = oAuthFragment;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; any other action does nothing.
		switch (paramMotionEvent.getAction()) {
		case 0:
			int i = this.fragment.webView.getScrollY();
			this.fragment.webView.scrollTo(this.fragment.webView.getScrollX(), 1 + this.fragment.webView.getScrollY());
			this.fragment.webView.scrollTo(this.fragment.webView.getScrollX(), i);
			break;
		case 1:
			if (!paramView.hasFocus()) {
				paramView.requestFocus();
			}
			break;
		}
		// Returning false leaves the touch unconsumed, so the WebView still handles it as usual.
		return false;
	}
}
