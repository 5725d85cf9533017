/*
 * Splits recipient text into tokens at ',' or ';' and ends a completed token with the fragment's
 * current separator followed by a space.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

final class ComposeTokenizer implements MultiAutoCompleteTextView.Tokenizer {
	private ComposeFragment fragment;

	ComposeTokenizer(ComposeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public CharSequence terminateToken(CharSequence text) {
		int i = text.length();
		// Text that already ends in a separator is returned unchanged. Otherwise the spans of the
		// original text are copied onto the longer string, so its styling survives.
		if (i > 0 && ((text.charAt(i - 1) == ',' || text.charAt(i - 1) == ';'))) {
			return text;
		} else {
			String suffix = fragment.tokenSeparator + " ";
			if (text instanceof Spanned) {
				SpannableString sp = new SpannableString(text + suffix);
				TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
				return sp;
			} else {
				return text + suffix;
			}
		}
	}

	@Override
	public int findTokenStart(CharSequence text, int cursor) {
		int i = cursor;
		if (i > 0 && (text.charAt(i - 1) == ',' || text.charAt(i - 1) == ';')) {
			i--;
		}
		while (i > 0 && text.charAt(i - 1) != ',' && text.charAt(i - 1) != ';') {
			i--;
		}
		while (i < cursor && text.charAt(i) == ' ') {
			i++;
		}
		return i;
	}

	@Override
	public int findTokenEnd(CharSequence text, int cursor) {
		int i = cursor;
		int len = text.length();

		while (i < len) {
			if (text.charAt(i) == ',' || text.charAt(i) == ';') {
				return i;
			} else {
				i++;
			}
		}
		return len;
	}
}
