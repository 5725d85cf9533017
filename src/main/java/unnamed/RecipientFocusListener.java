/*
 * When the recipients field loses focus, turns pending typed text into a token if it meets the
 * completion threshold, then closes the contacts cursor handed over by the fragment.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;

final class RecipientFocusListener implements View.OnFocusChangeListener {
    private ConversationFragment fragment;
    private Cursor cursor;

    RecipientFocusListener(ConversationFragment fragment, Cursor cursor) {
        this.fragment = fragment;
        this.cursor = cursor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (fragment.recipientsView.enoughToFilter()) {
                fragment.recipientsView.performCompletion();
            }
            cursor.close();
        }
    }
}
