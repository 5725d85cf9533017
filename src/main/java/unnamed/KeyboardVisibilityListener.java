/*
 * Layout listener that scrolls the conversation to the bottom on every pass, then infers soft
 * keyboard visibility from how much of the root view lies below the visible window frame.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private ConversationFragment2 conversation;

	KeyboardVisibilityListener(ConversationFragment2 paramConversationFragment2) {
		conversation = paramConversationFragment2;
	}

	@Override
	public final void onGlobalLayout() {
		conversation.scrollToBottom();

		Rect r = new Rect();

		if (conversation.getView() != null) {
			conversation.getView().getWindowVisibleDisplayFrame(r);

			int screenHeight = conversation.getView().getRootView().getHeight();

			// The keyboard counts as visible when more than 15% of the root height is hidden. With
			// a 2000 px root and a frame bottom of 1200, 800 > 300 sets the flag to true.
			if (screenHeight - r.bottom > screenHeight * 0.15D) {
				conversation.keyboardVisible = true;
			} else {
				conversation.keyboardVisible = false;
			}
		}
	}
}
