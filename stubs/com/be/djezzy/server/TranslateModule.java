// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

/**
 * Stand-in answer to "t &lt;src&gt; &lt;dst&gt; &lt;text&gt;": the text unnamed/TranslateManager stores as
 * the translation, made from the request ("[dst] " then each word reversed), not a real one.
 */
public class TranslateModule implements Module {

	@Override
	public Answer answer(String requestContent) {
		String[] parts = requestContent.split(" ", 4);
		if (parts.length < 4 || parts[3].trim().length() == 0) {
			return Answer.error(Answer.UNKNOWN_REQUEST);
		}
		StringBuilder text = new StringBuilder("[").append(parts[2]).append("]");
		for (String word : parts[3].split(" ")) {
			text.append(' ').append(new StringBuilder(word).reverse());
		}
		return Answer.ok(text.toString());
	}
}
