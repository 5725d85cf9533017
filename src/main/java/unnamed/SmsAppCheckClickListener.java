/*
 * Opens the SMS app picker of BeboundModeFragment when the check button is clicked.
 */
package unnamed;

import android.view.View;

final class SmsAppCheckClickListener implements View.OnClickListener {

  private BeboundModeFragment fragment;

  SmsAppCheckClickListener(BeboundModeFragment fragment) {
    this.fragment = fragment;
  }

  public final void onClick(View v) {
  	
  	fragment.showSmsAppPicker();
    
  }
  
}
