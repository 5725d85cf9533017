/*
 * Restricts text typed into a field to letters and digits by rewriting the inserted range in
 * filter. The constructor ignores its argument, so the filter holds no state of its own.
 */
package unnamed;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

final class AlphanumericInputFilter implements InputFilter {
    AlphanumericInputFilter(BeChatRegistrationFragment BeChatRegistrationFragment) {
    }

    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // A SpannableStringBuilder source is edited in place and returned. Walking from the end
        // backwards keeps lower indices valid after each delete. For example, source "a-b" with
        // range 0..3 deletes index 1 and leaves "ab".
        if (charSequence instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
            for (int i5 = i2 - 1; i5 >= i; i5--) {
                char charAt = charSequence.charAt(i5);
                if (!Character.isLetterOrDigit(charAt)) {
                    spannableStringBuilder.delete(i5, i5 + 1);
                }
            }
        } else {
            // Other sources are copied char by char into a new String that keeps only the letters
            // and digits of the range from i up to i2. The framework then inserts that String in
            // place of the original text.
            StringBuilder stringBuilder = new StringBuilder();
            while (i < i2) {
                char charAt2 = charSequence.charAt(i);
                if (Character.isLetterOrDigit(charAt2)) {
                    stringBuilder.append(charAt2);
                }
                i++;
            }
            charSequence = stringBuilder.toString();
        }
        return charSequence;
    }
}
