/*
 * Saves the tapped language as a number under the "currentLanguage" preference, applies the saved
 * language to the activity, then goes back. The row text is compared with the app's localized
 * language names. The stored code therefore follows the matched name, not the row position, which
 * matters because the settings screen sorts the names before listing them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.BeboundApplication;
import com.be.djezzy.R;

final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    private SettingsLanguageFragment fragment;
    private SharedPreferences preferences;

    LanguageItemClickListener(SettingsLanguageFragment fragment, SharedPreferences preferences)
    {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes languageItems, which the fragment fills in the same sorted order
        // the adapter shows, so row and item stay aligned.
        String language = (String)this.fragment.languageItems.get(position);
        if (language != null) {
            // Each string resource maps to a fixed code: language_en 1, language_fr 2, language_es
            // 3, language_ar 4, language_ro 5. A name that matches none writes nothing, yet the
            // saved language is still applied and the screen still goes back.
            if (language.equals(this.fragment.getString(R.string.language_en))){
                this.preferences.edit().putInt("currentLanguage", 1).apply();
            } else {
                if (language.equals(this.fragment.getString(R.string.language_fr))){
                    this.preferences.edit().putInt("currentLanguage", 2).apply();
                } else {
                    if (language.equals(this.fragment.getString(R.string.language_es))){
                        this.preferences.edit().putInt("currentLanguage", 3).apply();
                    } else {
                        if (language.equals(this.fragment.getString(R.string.language_ar))){
                            this.preferences.edit().putInt("currentLanguage", 4).apply();
                        } else {
                            if (language.equals(this.fragment.getString(R.string.language_ro))){
                                this.preferences.edit().putInt("currentLanguage", 5).apply();
                            }
                        }
                    }
                }
            }
            // apply updates the in-memory preferences at once, so applying the saved language
            // right after sees the new code even before it reaches disk.
            BeboundApplication.applySavedLanguage(this.fragment.getActivity());
            this.fragment.goBack();
            return;
        }
    }
}
