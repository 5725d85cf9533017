package unnamed;

import android.view.View;
import android.widget.EditText;

import com.be.djezzy.R;

/**
 * La classe FocusColorListener permet de changer
 * la couleur du texte (hint) d'un champ d'entrée 
 * selon son état.
 */
final class FocusColorListener implements View.OnFocusChangeListener {

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The cast requires the listener to be attached only to EditText views. Only the hint
		// color changes.
		final EditText edit = ((EditText) v);
		edit.setHintTextColor(edit.getContext().getResources().getColor((hasFocus) ? R.color.mail_compose_txt_focus_on : R.color.mail_compose_txt_focus_off));
	}
}
