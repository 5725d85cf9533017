/*
 * Appends each emoji picked in the popup to the message input and records that the emoji panel is
 * in use.
 */
package unnamed;

final class EmojiSelectListener implements EmojiListener {
    private ConversationFragment fragment;

    EmojiSelectListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        fragment.emojiShown = true;
        fragment.messageInput.append(emoji.text);
    }
}
