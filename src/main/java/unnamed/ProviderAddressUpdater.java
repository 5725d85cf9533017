/*
 * A Runnable that sets the fragment's address label to the provider's destination address and
 * invalidates the label. updateAddressLabel passes it to AppLog.updateView.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Provider;

final class ProviderAddressUpdater implements Runnable {

	
	private BeboundModeFragment fragment;
	private Provider p;
	
	ProviderAddressUpdater(BeboundModeFragment fragment, Provider p) {
		this.fragment = fragment;
		this.p = p;
	}
	
  public final void run(){
  	
  	fragment.providerAddressLabel.setText(p.getProviderDestinationAddress());
  	AppLog.invalidateView(fragment.providerAddressLabel);
  	
  }
  
}
