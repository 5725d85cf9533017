/*
 * Keeps keyboardShown in step with the soft keyboard and ties the emoji popup to it: opened with
 * the keyboard when emojiShown is set, closed along with it.
 */
package unnamed;

final class KeyboardStateListener implements KeyboardListener {
    private ConversationFragment fragment;

    KeyboardStateListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onKeyboardShown() {
        fragment.keyboardShown = true;
        if (fragment.emojiShown) {
            fragment.emojiPopup.showPopup();
            fragment.emojiToggleButton.setBackgroundResource(AppStrings.emojiPopupOpenBackground);
        }
    }

    @Override
    public void onKeyboardHidden() {
        fragment.keyboardShown = false;
        // Hiding the keyboard also clears emojiShown, so the next toggle tap starts from closed.
        if (fragment.emojiPopup.isShowing()) {
            fragment.emojiShown = false;
            fragment.emojiPopup.dismiss();
            fragment.emojiToggleButton.setBackgroundResource(AppStrings.emojiPopupClosedBackground);
        }
    }
}
