/*
 * Watches a recipient field. A separator typed as a single character is recorded in the fragment's
 * tokenSeparator, and Annotation spans lying in the replaced range are removed.
 */
package unnamed;

import android.text.Annotation;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;

final class RecipientTextWatcher implements TextWatcher {
	private Annotation[] spans;
	private ComposeFragment fragment;

	RecipientTextWatcher(ComposeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Spans are captured before the edit, while the replaced range still exists; the cast
		// requires the field text to be Spanned.
		spans = ((Spanned) s).getSpans(start, start + count, Annotation.class);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (before == 0 && count == 1) {
			char c = s.charAt(start);
			if (c == ',' || c ==';') {
				fragment.tokenSeparator = c;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (spans != null) {
			for (Annotation span : spans) {
				s.removeSpan(span);
			}
		}
		spans = null;
	}
}
