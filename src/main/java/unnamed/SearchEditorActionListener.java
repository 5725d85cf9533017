/*
 * Turns the translation field's editor action into a translation request: Search, or Enter on
 * key-down, translates, while any other key event only hides the keyboard. Nothing is sent for
 * empty text or when source and target ids are equal.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Language;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    /** This is the fragment we're a part of. */
    private TranslateFragment fragment;

    /** Instantiates a new SearchEditorActionListener for the specified fragment.
     * @param fragment The fragment we're being instantiated for.
     */
    SearchEditorActionListener(TranslateFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean ret = false;

        // A null event, as an IME action without a key gives, returns false with no effect;
        // actionId is never read.
        if (event != null) {

            // True unless the key is Search or Enter going down, so the key-up of Enter only hides
            // the keyboard.
            if (event.getKeyCode() != KeyEvent.KEYCODE_SEARCH && (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {

                fragment.hideKeyboard(fragment.inputField);

            }
            else {

                if (!fragment.inputField.getText().toString().equals("")) {

                    // set the language IDs
                    if (!fragment.swapped) {

                        fragment.sourceLanguageId = ((Language) fragment.languages.get((int) fragment.sourceSpinner.getSelectedItemId())).getLanguageId();
                        fragment.targetLanguageId = ((Language) fragment.languages.get((int) fragment.targetSpinner.getSelectedItemId())).getLanguageId();

                    }
                    else {

                        // When swapped, each spinner's selection stands for the other side, so the
                        // source comes from the target spinner.
                        fragment.sourceLanguageId = ((Language) fragment.languages.get((int) fragment.targetSpinner.getSelectedItemId())).getLanguageId();
                        fragment.targetLanguageId = ((Language) fragment.languages.get((int) fragment.sourceSpinner.getSelectedItemId())).getLanguageId();

                    }

                    if (fragment.sourceLanguageId != fragment.targetLanguageId) {

                        fragment.sendTranslation();

                    }

                }

                // Search and Enter-down are consumed even when nothing was sent.
                ret = true;

            }

        }

        return ret;

    }

}
