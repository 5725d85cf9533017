package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.Language;

/**
 * Reads both language IDs from the spinners and asks the fragment to translate. Empty input does
 * nothing.
 */
final class SearchClickListener implements View.OnClickListener {

    /** This is the fragment we're a part of. */
    private TranslateFragment fragment;

    /** Instantiates a new SearchClickListener for the specified fragment.
     * @param fragment The fragment we're being instantiated for.
     */
    SearchClickListener(TranslateFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {

        if (!fragment.inputField.getText().toString().equals("")) {

            // set the language IDs
            if (!fragment.swapped) {

                fragment.sourceLanguageId = ((Language) fragment.languages.get((int) fragment.sourceSpinner.getSelectedItemId())).getLanguageId();
                fragment.targetLanguageId = ((Language) fragment.languages.get((int) fragment.targetSpinner.getSelectedItemId())).getLanguageId();

            }
            else {

                // When swapped is set, the spinner roles are reversed: the target spinner supplies
                // the source language and the source spinner the target.
                fragment.sourceLanguageId = ((Language) fragment.languages.get((int) fragment.targetSpinner.getSelectedItemId())).getLanguageId();
                fragment.targetLanguageId = ((Language) fragment.languages.get((int) fragment.sourceSpinner.getSelectedItemId())).getLanguageId();

            }

            // A translation is sent only when source and target differ. Equal IDs make the click a
            // no-op.
            if (fragment.sourceLanguageId != fragment.targetLanguageId) {

                fragment.sendTranslation();

            }

        }

    }

}
