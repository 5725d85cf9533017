package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Watches the layout of the emoji popup's root view: when more than 100 px of the screen are
 * hidden below the visible frame, the soft keyboard is open, and the popup takes its height.
 * Openings and closings are passed to the popup's keyboard listener.
 */
final class EmojiKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private EmojiPopup popup;
	private boolean keyboardOpen = false;

	EmojiKeyboardListener(EmojiPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onGlobalLayout() {
		Rect rect = new Rect();
		popup.rootView.getWindowVisibleDisplayFrame(rect);
		int screenHeight = popup.rootView.getRootView().getHeight();
		int keyboardHeight = screenHeight - rect.bottom;
		if (keyboardHeight > 100) {
			popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popup.setHeight(keyboardHeight);
			if (!keyboardOpen) {
				keyboardOpen = true;
				popup.keyboardListener.onKeyboardShown();
			}
		} else if (keyboardOpen) {
			keyboardOpen = false;
			popup.keyboardListener.onKeyboardHidden();
		}
	}
}
