/*
 * On any touch of the second amount field, gives it the white input background, dims the first
 * field and clears firstFieldActive, so keypad presses and OK use the second field. Returning
 * false lets the field still handle the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.be.djezzy.R;

final class SecondAmountTouchListener implements View.OnTouchListener {
  private CurrencyFragment owner;
  
  SecondAmountTouchListener(CurrencyFragment paramCurrencyFragment) {
    this.owner = paramCurrencyFragment;
  }
  
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    this.owner.secondAmountField.setBackgroundResource(R.drawable.input_holo_white);
    this.owner.firstAmountField.setBackgroundResource(R.drawable.input_holo_currency);
    this.owner.fromCurrencyView.setBackgroundResource(R.drawable.drop_down_holo_white);
    this.owner.toCurrencyView.setBackgroundResource(R.drawable.drop_down_currency);

    if(owner.firstFieldActive) {
      owner.firstFieldActive=false;

    }

    return false;
  }
}
