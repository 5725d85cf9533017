/*
 * Click listener that inverts the checked state of the given checkbox on every click, so a click
 * on another view toggles that checkbox.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.syvetec.android.bebound.AbstractLoginActivity;

public final class CheckBoxToggleListener implements View.OnClickListener {

	private CheckBox checkBox;

	public CheckBoxToggleListener(AbstractLoginActivity activity,
			CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public void onClick(View v) {
		this.checkBox.setChecked((!this.checkBox.isChecked()));
	}

}
