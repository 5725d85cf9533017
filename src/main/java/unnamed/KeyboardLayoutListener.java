/*
 * Tracks the soft keyboard on each global layout by comparing the visible window frame with the
 * root view height. When the keyboard opens it hides the room description and avatar and records
 * that in mDescriptionHidden, and that flag brings them back when the keyboard closes. Every pass
 * also scrolls the message list to the bottom.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ChatRoomFragment fragment;

    KeyboardLayoutListener(ChatRoomFragment ChatRoomFragment) {
        this.fragment = ChatRoomFragment;
    }

    public final void onGlobalLayout() {
        this.fragment.scrollToBottom();
        Rect rect = new Rect();
        if (this.fragment.getView() != null) {
            this.fragment.getView().getWindowVisibleDisplayFrame(rect);
            // For example, a root height of 2000 with a visible bottom of 1200 hides 800 px, above
            // the 300 px threshold, so the keyboard counts as open. A bottom of 1950 hides 50 px
            // and counts as closed.
            int height = this.fragment.getView().getRootView().getHeight();
            // More than 15% of the root height hidden means the soft keyboard is shown.
            if (((double) (height - rect.bottom)) > ((double) height) * 0.15d) {
                this.fragment.mKeyboardVisible = true;
                // A visibility of 0 is View.VISIBLE, so views are hidden and the flag is set only
                // when one of them is actually showing.
                if (this.fragment.mRoomAvatar.getVisibility() == 0 || this.fragment.mRoomDescription.getVisibility() == 0) {
                    this.fragment.mDescriptionHidden = true;
                    this.fragment.mRoomDescription.setVisibility(View.GONE);
                    this.fragment.mRoomAvatar.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            this.fragment.mKeyboardVisible = false;
            // The views are restored only when the flag asks for it, either from the keyboard
            // hiding them or from an empty-room refresh.
            if (this.fragment.mDescriptionHidden) {
                this.fragment.mDescriptionHidden = false;
                this.fragment.mRoomDescription.setVisibility(View.VISIBLE);
                this.fragment.mRoomAvatar.setVisibility(View.VISIBLE);
            }
        }
    }
}
