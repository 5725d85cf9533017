package unnamed;

/**
 * Told by EmojiPopup which emoji was picked.
 */
public interface EmojiListener {
	void onEmojiSelected(Emoji emoji);
}
