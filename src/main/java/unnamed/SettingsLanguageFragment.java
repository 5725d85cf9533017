/*
 * Lists the app's available languages in sorted order and passes taps to LanguageItemClickListener
 * together with the app's private preferences. languageItems is package-visible because that
 * listener reads the tapped name from it by position. The list and the adapter must share the same
 * order for the lookup to work.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.be.djezzy.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class SettingsLanguageFragment extends AbstractStateHolder {

    /**
     * Shared with the adapter and the click listener; its index order must match the rows shown.
     */
    ArrayList languageItems = new ArrayList();
    private ListView languageListView;
    private String[] languageNames;
    private LanguageAdapter languageAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_language, container,
                false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        languageListView = (ListView) findView(R.id.list_language);

        languageNames = getResources().getStringArray(
                R.array.available_language_array);

        // Sorts in place by String's natural order, code unit by code unit, so for example
        // capitals sort before lower case. The click listener matches by text, so the order does
        // not change the code it saves.
        Arrays.sort(languageNames);

        // Clearing first keeps a second onActivityCreated on the same instance from appending
        // another copy of every name.
        languageItems.clear();
        for (int i = 0; i < languageNames.length; i++) {
            languageItems.add(i, languageNames[i]);
        }

        languageAdapter = new LanguageAdapter(getActivity(), languageItems);
        languageListView.setAdapter(languageAdapter);

        SharedPreferences prefs = getActivity().getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE);

        languageListView.setOnItemClickListener(new LanguageItemClickListener(this, prefs));
    }


}
