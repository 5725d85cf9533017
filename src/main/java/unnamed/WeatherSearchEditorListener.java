/*
 * Runs a weather search when the keyboard's search action fires on a non-blank query: it collapses
 * the expanded day list, hides the keyboard, searches, then shows the loader with the query and
 * hides the error view.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.be.djezzy.R;

final class WeatherSearchEditorListener implements TextView.OnEditorActionListener {

    /** This is the fragment that we're searching for. */
    private WeatherFragment fragment;

    /** Constructor logic.
     * @param fragment This is the fragment that we're searching for. */
    WeatherSearchEditorListener(WeatherFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public boolean onEditorAction(TextView editText, int actionId,
                                  KeyEvent event) {

        boolean ret = false;

        // Only the search action is handled; the key event itself is ignored, and other actions
        // return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // Blank or whitespace-only text is not searched, yet the action is still consumed
            // below.
            if (!fragment.searchField.getText().toString().trim().equals("")) {

                fragment.collapseIfExpanded();

                if (editText != null) {

                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                }

                fragment.searchWeather(fragment.searchField.getText().toString());

                // Set after searchWeather, this replaces the current-location loader text that
                // searchWeather writes.
                fragment.setLoaderText(String
                        .format(fragment.getActivity().getResources()
                                .getString(R.string.weather_loader), fragment.searchField.getText()
                                .toString()));

                fragment.showLoader();
                fragment.errorLayout.setVisibility(View.GONE);

            }

            ret = true;

        }

        return ret;

    }

}
