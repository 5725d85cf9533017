/*
 * Handles the mapping button and decides what to do by comparing its current text with the two
 * mode strings.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.Provider;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

final class MappingRequestClickListener implements View.OnClickListener {

  private BeboundModeFragment fragment;

  MappingRequestClickListener(BeboundModeFragment fragment) {
    this.fragment = fragment;
  }

  public final void onClick(View v) {
    
    if( fragment.mappingButton.getText().toString().equals(fragment.getResources().getString(R.string.save_new_change)) ){
			
    	// Save mode: the spinner position indexes providerList, so the provider spinner must have
    	// a selection. The chosen provider id is stored through AppLog.saveMapping, and the button
    	// stays disabled until the next change.
    	int selectedProvider = fragment.providerSpinner.getSelectedItemPosition();
			long destId = ((Provider) fragment.providerList.get(selectedProvider)).getProviderId();
			AppLog.saveMapping(fragment.getActivity(), destId);
			
			fragment.mappingButton.setEnabled(false);
			Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.setting_confirmation_updated_saved),Toast.LENGTH_LONG).show();
    	
    } else if(fragment.mappingButton.getText().toString().equals(fragment.getResources().getString(R.string.settings_send_mapping_request))) {
			
			// Request mode: while the loader is shown, a second click only shows the
			// login_register_before_timeout toast, so a single request is pending at a time.
			// Otherwise the loader is shown and the connected user's server id is sent, which
			// needs a non-null user.
			if(fragment.isLoaderShown()){
				fragment.showToastRes(R.string.login_register_before_timeout, Toast.LENGTH_SHORT);
			} else {
				
				fragment.showLoader();
				
				User me = User.getConnectedUser(fragment.getActivity());
				ServerResponseHandler.sendMailboxRequest(fragment.getActivity(), me.getUserServerId());
				
			}
			
		}
  	
  	
    
  }
  
}
