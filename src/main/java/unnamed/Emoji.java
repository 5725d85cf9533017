package unnamed;

/**
 * One emoji of the emoji popup; text is its character sequence.
 */
public final class Emoji {
	public String text;

	public Emoji(String text) {
		this.text = text;
	}
}
