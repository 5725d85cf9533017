/*
 * Hides the soft keyboard whenever the first amount field gains or loses focus, because amounts
 * come only from the keypad buttons; a null InputMethodManager is skipped.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FirstAmountFocusListener implements View.OnFocusChangeListener {
  private CurrencyFragment owner;
  
  FirstAmountFocusListener(CurrencyFragment paramCurrencyFragment) {
    this.owner = paramCurrencyFragment;
  }
  
  public final void onFocusChange(View paramView, boolean paramBoolean) {
    InputMethodManager inputMethodManager = (InputMethodManager)this.owner.getActivity().getSystemService("input_method");

    if (inputMethodManager != null)
      inputMethodManager.hideSoftInputFromWindow(this.owner.firstAmountField.getWindowToken(), 0); 

  }
}
