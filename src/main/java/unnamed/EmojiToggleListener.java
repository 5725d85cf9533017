/*
 * Toggles the emoji panel from its button, keeping emojiShown and the button background in step.
 */
package unnamed;

import android.view.View;

final class EmojiToggleListener implements View.OnClickListener {
    private ConversationFragment fragment;

    EmojiToggleListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.messageInput.isFocused()) {
            fragment.messageInput.requestFocus();
        }
        // Closing dismisses the popup at once. Opening with the keyboard hidden only requests the
        // soft keyboard; KeyboardStateListener.onKeyboardShown then opens the popup because
        // emojiShown is already true.
        if (fragment.emojiShown) {
            fragment.emojiPopup.dismiss();
            fragment.emojiToggleButton.setBackgroundResource(AppStrings.emojiPopupClosedBackground);
            fragment.emojiShown = false;
        } else {
            fragment.emojiShown = true;
            if (!fragment.keyboardShown) {
                fragment.inputMethodManager.showSoftInput(fragment.messageInput, 0);
                fragment.emojiToggleButton.setBackgroundResource(AppStrings.emojiPopupClosedBackground);
            } else {
                fragment.emojiPopup.showPopup();
                fragment.emojiToggleButton.setBackgroundResource(AppStrings.emojiPopupOpenBackground);
            }
        }
    }
}
