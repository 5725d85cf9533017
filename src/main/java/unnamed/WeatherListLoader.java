package unnamed;

import com.brilazo.androidorm.ResultList;

/**
 * Reads the translate history for the fragment's activity and hands it to the fragment for
 * display.
 */
final class WeatherListLoader implements Runnable {

    /** This is the fragment we're a part of. */
    private TranslateFragment fragment;

    /** Constructor logic.
     * @param fragment This is the fragment we're instantiated for.
     */
    WeatherListLoader(TranslateFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void run() {

        ResultList translationList = TranslateManager.getTranslateHistory(fragment.getActivity());
        fragment.showTranslations(translationList);

    }

}
