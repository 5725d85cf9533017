/*
 * Click handler that empties the translate fragment's input field.
 */
package unnamed;

import android.view.View;

final class EraseClickListener implements View.OnClickListener {
	private TranslateFragment translateFragment;

	EraseClickListener(TranslateFragment paramTranslateFragment) {
		this.translateFragment = paramTranslateFragment;
	}

	@Override
	public final void onClick(View paramView) {
		// The empty text reaches TranslateTextWatcher, which then slides the buttons out.
		this.translateFragment.inputField.setText("");
	}
}
