/*
 * Turns a backspace request from the emoji panel into a key event built from literal values and
 * dispatches it to the message input, which applies its own key handling.
 */
package unnamed;

import android.view.KeyEvent;

final class BackspaceListener implements BackspaceHandler {
    private ConversationFragment fragment;

    BackspaceListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackspace() {
        KeyEvent backPressEvent = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
        fragment.messageInput.dispatchKeyEvent(backPressEvent);
    }
}
