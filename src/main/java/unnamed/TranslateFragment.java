/*
 * Translation screen built on BaseMenuFragment2. onActivityCreated wires the input field and the
 * erase, swap and translate controls to their listener classes, fills both language spinners from
 * TranslateManager, preselects English and French, and shows any stored history. sendTranslation
 * hands the typed text to TranslateManager, then asks for confirmation, shows the loader or
 * reports an error. onDataReceived hides the loader again. The listener classes read this
 * fragment's package-private view fields, so those fields must be assigned here before any
 * listener runs.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.syvetec.android.library.bebound.database.Language;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.util.ArrayList;

public final class TranslateFragment extends BaseMenuFragment2 {


    ImageButton translateButton;
    ListView translationList;
    EditText inputField;
    ImageView eraseButton;
    ImageButton swapButton;
    /**
     * Both stay 0 when no language has the code "en" or "fr", so the spinner then selects the
     * first entry.
     */
    private int englishIndex, frenchIndex;
    /**
     * Flipped only by SwapLanguageListener.
     */
    boolean swapped=false;
    Spinner sourceSpinner;
    Spinner targetSpinner;
    /**
     * Source and target ids that sendTranslation passes to requestTranslation.
     */
    long sourceLanguageId;
    long targetLanguageId;
    ResultList languages;
   
	public TranslateFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_betranslate, container, false);
	}


	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "Be-Translate Screen");
		translationList = (ListView)findView(R.id.list_translate);
		setLoadingText(getString(R.string.translate_loader));
		// Called at creation so the screen starts without the loader.
		reloadTranslations();
		translateButton = (ImageButton)findView(R.id.button_translate);
		eraseButton = (ImageView)findView(R.id.button_erase_translate);
		inputField = (EditText)findView(R.id.edit_text_translate);
		swapButton = (ImageButton)findView(R.id.button_swift_language);
		inputField.addTextChangedListener(new TranslateTextWatcher(this));
		eraseButton.setOnClickListener(new EraseClickListener(this));
		swapButton.setOnClickListener(new SwapLanguageListener(this));
		
		sourceSpinner = (Spinner)findView(R.id.spinner_translate_language);
		targetSpinner = (Spinner)findView(R.id.spinner_translate_language2);
		languages = TranslateManager.getTranslatableLanguages(getActivity());
		String[] toDropDown = new String[languages.size()];
		// If several languages share a code, the last match sets the index. Names come from
		// languageName, so an untranslated code shows as the raw code.
		for (int i = 0; i < languages.size(); i++) {
			if (((Language) languages.get(i)).getLanguageIsoCode().equals("en")) englishIndex = i;
			if (((Language) languages.get(i)).getLanguageIsoCode().equals("fr")) frenchIndex = i;
			toDropDown[i] = languageName(getActivity(), ((Language) languages.get(i)).getLanguageIsoCode());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),R.layout.item_spinner_translate,toDropDown);
		adapter.setDropDownViewResource(R.layout.item_spinner_login_dropdown);
		sourceSpinner.setAdapter(adapter);
		sourceSpinner.setSelection(englishIndex);
		// Each spinner gets its own adapter over the same name array, so the two selections are
		// independent.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(),R.layout.item_spinner_translate,toDropDown);
		adapter2.setDropDownViewResource(R.layout.item_spinner_login_dropdown);
		targetSpinner.setAdapter(adapter2);
		targetSpinner.setSelection(frenchIndex);
		translateButton.setOnClickListener(new SearchClickListener(this));
		inputField.setOnEditorActionListener(new SearchEditorActionListener(this));

		// Show the stored translation history, if any
		ResultList translations = TranslateManager.getTranslateHistory(getActivity());
		// History is shown only when at least one stored translation exists. Otherwise the list
		// stays as laid out.
		if (translations.size() > 0) {
			AppUtils.showList(translationList);
			showTranslations(translations);
		}
	}
	
	@Override
	public final boolean onDataReceived(ReceivedData receivedData) {
		reloadTranslations();
		// The loader is hidden first, then the list is passed to AppUtils.loadList, and finally
		// the parent's result is returned unchanged.
		AppUtils.loadList(translationList, new WeatherListLoader(this));
		return super.onDataReceived(receivedData);
	}
	
    public final void showTranslations(ResultList translations) {
		// Copies the result rows into a plain ArrayList for TranslateListAdapter, which also
		// receives the list view, and turns on its animation.
		ArrayList translationsList = new ArrayList<>();
		for (int i = 0; i < translations.size(); i++) {
			translationsList.add(translations.get(i));
		}
		TranslateListAdapter translateListAdapter = new TranslateListAdapter(translationsList, translationList);
		translateListAdapter.animationAdapter.shouldAnimate = true;
	}
	
	/**
	 * Leaves the waiting state: the loader goes away (start, reply, or refused confirmation).
	 */
	final void reloadTranslations() {
		hideLoader();
	}

	/**
	 * The request went out: the loader shows until the reply.
	 */
	private void onTranslationSent() {
		showLoader();
	}

	public final void sendTranslation() {
		// The keyboard is hidden before the request is built, whatever the outcome.
		hideKeyboard(inputField);
		Request translateRequest = TranslateManager.requestTranslation(getActivity(), inputField.getText().toString(), sourceLanguageId, targetLanguageId);
		if (translateRequest.couldBeSentNow()) {
			if (translateRequest.isWaitingUserConfirmation()) {
				// The RequestSender is the confirm path and ReloadTranslationsRunnable is the
				// other path, which hides the loader.
				confirmRequest(new RequestSender(this, translateRequest), new ReloadTranslationsRunnable(this));
			} 
			else {
				// The old list is hidden and the loader shown until onDataReceived hides it.
				AppUtils.hideList(translationList);
				onTranslationSent();
			}
		}
		else {
			showRequestError(getActivity(), translateRequest);
		}
	}

	static String languageName(Context context, String isoCode) {
		// Looks up a string named "language_" plus the code. For "fr", that is language_fr.
		// getIdentifier returns 0 when no such string exists, and then the bare code "fr" is
		// returned.
		int resourceID = context.getResources().getIdentifier("language_" + isoCode, "string", context.getPackageName());
		return resourceID == 0 ? isoCode : context.getString(resourceID);
	}
}
