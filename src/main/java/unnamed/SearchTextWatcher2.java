package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvetec.android.ui.FaderView;
import com.be.djezzy.R;

/**
 * Switches the fader's first icon between location and search depending on whether the field is
 * blank.
 */
final class SearchTextWatcher2 implements TextWatcher {

    /** This is the fragment who owns us. */
    final WeatherFragment owner;

    /** This is the FaderView that we're going to be using the icons in. */
    private FaderView fader;

    /** Instantiates a new SearchTextWatcher2 for the specified weather fragment.
     * @param fragment This is the fragment we're being instantiated for.
     * @param fader The FaderView that we're going to be using icons in.
     */
    SearchTextWatcher2(WeatherFragment fragment, FaderView fader) {

        this.owner = fragment;
        this.fader = fader;

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the field rather than s. Whitespace-only text counts as blank.
        if (owner.searchField.getText().toString().trim().equals("")) {

            fader.iconFirst.setImageResource(R.drawable.weather_localisation);
            fader.iconFirst.setContentDescription(fader.getContext().getString(R.string.weather_locate));
            // A new listener is attached on every text change and replaces the previous one.
            fader.iconFirst.setOnClickListener(new LocationClickListener(this));

        }
        else {

            fader.iconFirst.setImageResource(R.drawable.btn_search);
            fader.iconFirst.setContentDescription(fader.getContext().getString(R.string.weather_search));
            fader.iconFirst.setOnClickListener(new SearchFieldClickListener(this));

        }

    }

}
