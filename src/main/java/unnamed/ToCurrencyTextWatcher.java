/*
 * Reopens the suggestion list whenever the target currency box becomes empty. With a threshold of
 * 1 the list would otherwise need a typed character; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class ToCurrencyTextWatcher implements TextWatcher {
  private CurrencyFragment owner;
  
  ToCurrencyTextWatcher(CurrencyFragment paramCurrencyFragment) {
    this.owner = paramCurrencyFragment;
  }
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void afterTextChanged(Editable paramEditable) {
    if (paramEditable.toString().equals(""))
      this.owner.toCurrencyView.showDropDown(); 
  }
}
