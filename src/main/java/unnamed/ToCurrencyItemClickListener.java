/*
 * When a suggestion is picked in the target box, this hides the soft keyboard and replaces the box
 * text with the chosen Currency's ISO code. That is the same key the OK button looks up with
 * currencyIsoCode.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.syvetec.android.library.bebound.database.Currency;

final class ToCurrencyItemClickListener implements AdapterView.OnItemClickListener {
  private CurrencyFragment owner;
  
  ToCurrencyItemClickListener(CurrencyFragment paramCurrencyFragment) {
    this.owner = paramCurrencyFragment;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {

    ((InputMethodManager)this.owner.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.owner.toCurrencyView.getWindowToken(), 0);
    // The clicked position indexes the adapter's own items, which are cast to Currency.
    Currency currency = (Currency)paramAdapterView.getAdapter().getItem(paramInt);
    this.owner.toCurrencyView.setText(currency.getCurrencyIsoCode());
  }
}
