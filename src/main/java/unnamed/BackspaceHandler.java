package unnamed;

/**
 * Told by EmojiPopup when its backspace key is pressed.
 */
public interface BackspaceHandler {
	void onBackspace();
}
