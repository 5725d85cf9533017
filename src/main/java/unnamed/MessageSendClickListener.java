/*
 * Search submit handler. When the search field holds non-blank text, it hides the soft keyboard
 * and asks MainActivity to show the weather screen for that text, untrimmed, with -1 as the second
 * argument. Blank input is ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.syvetec.android.bebound.MainActivity;

final class MessageSendClickListener implements OnClickListener {

	private SearchTextWatcher3 fragment;
	
	MessageSendClickListener(SearchTextWatcher3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		if (!fragment.searchField.getText().toString().trim().equals("")) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			((MainActivity)fragment.fragment.getActivity()).showWeatherFragment(fragment.searchField.getText().toString(), -1L);
		}
	}

}
