/*
 * When a provider is chosen, refreshes the address label. In save mode it gates the button the
 * same way CountrySelectedListener does, using its own providerChanged flag.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.library.bebound.database.Provider;
import com.be.djezzy.R;

final class ProviderSelectedListener implements AdapterView.OnItemSelectedListener {

  private BeboundModeFragment fragment;

  ProviderSelectedListener(BeboundModeFragment fragment) {
    this.fragment = fragment;
  }

  public final void onItemSelected(AdapterView parent, View view, int position, long id) {
    
  	if( position >= 0 && position < fragment.providerList.size() ){
  
	    fragment.updateAddressLabel((Provider) fragment.providerList.get(position));
	
			if (fragment.mappingButton.getText().toString().equals(fragment.getResources().getString(R.string.save_new_change))){
				// The first provider selection after setup only disables the button. Once
				// providerChanged is 1, every selection enables saving.
				if(fragment.providerChanged == 0){
					fragment.mappingButton.setEnabled(false);
					fragment.providerChanged = 1;
				} else {
					fragment.mappingButton.setEnabled(true);
				}
			}
			
  	} else {
			AppLog.log(Log.ERROR, BeboundModeFragment.TAG, "Any provider found");
		}
  	
  }

  /**
   * With nothing selected, the save branch of MappingRequestClickListener would have no position
   * to index providerList with, so the save button is disabled.
   */
  public final void onNothingSelected(AdapterView parent) {
   if (fragment.mappingButton.getText().toString().equals(fragment.getResources().getString(R.string.save_new_change))){
			fragment.mappingButton.setEnabled(false);
		}
  }
}
