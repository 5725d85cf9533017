/*
 * Click handler that flips the translate fragment's swapped flag and shows the matching image on
 * the swap button.
 */
package unnamed;

import android.view.View;

import com.be.djezzy.R;

final class SwapLanguageListener implements View.OnClickListener {
	private TranslateFragment translateFragment;

	SwapLanguageListener(TranslateFragment paramTranslateFragment) {
		this.translateFragment = paramTranslateFragment;
	}

	@Override
	public final void onClick(View v){
		// Only the flag and the image change here. The spinners and language ids are left
		// untouched.
		if (translateFragment.swapped) {
			translateFragment.swapped = false;
			translateFragment.swapButton.setImageResource(R.drawable.translate_swith_right);
		} else {
			translateFragment.swapped = true;
			translateFragment.swapButton.setImageResource(R.drawable.translate_swith_left);
		}
	}
}
