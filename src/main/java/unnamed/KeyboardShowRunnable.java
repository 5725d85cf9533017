/*
 * BaseFragment2.showKeyboard posts this onto the EditText's queue; when it runs, it gives the
 * field focus and toggles the soft keyboard with SHOW_IMPLICIT through the fragment activity's
 * InputMethodManager.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class KeyboardShowRunnable implements Runnable {
	private BaseFragment2 fragment;
	private EditText text;

	KeyboardShowRunnable(BaseFragment2 fragment, EditText editText) {
		this.fragment = fragment;
		this.text = editText;
	}
	
	@Override
	public final void run() {
		text.requestFocus();
		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}
}
