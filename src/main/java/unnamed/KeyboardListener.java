package unnamed;

/**
 * Told by EmojiPopup's layout watcher when the soft keyboard opens or closes.
 */
public interface KeyboardListener {
	void onKeyboardShown();

	void onKeyboardHidden();
}
