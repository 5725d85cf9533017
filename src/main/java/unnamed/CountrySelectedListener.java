/*
 * When a country is chosen, fills providerNames and providerList from that group's providers. It
 * preselects the fragment's selectedProvider if the group contains it, otherwise index 0, and
 * refreshes the address label.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.library.bebound.database.Provider;
import com.be.djezzy.R;

final class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

	private BeboundModeFragment fragment;

	CountrySelectedListener(BeboundModeFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemSelected(AdapterView parent, View view, int position, long id) {

		if( position >= 0 && position < fragment.countryNames.size() ){

			CountryGroup g = (CountryGroup) fragment.countryGroups.get(position);

			fragment.providerNames.clear();
			fragment.providerList.clear(); 

			int toDisplay = 0;

			for(int i=0; i<g.providers.size(); i++){

				Provider p = (Provider) g.providers.get(i);

				// Reads selectedProvider's id, so selectedProvider must be non-null whenever a
				// country is selected.
				if( p.getProviderId() == fragment.selectedProvider.getProviderId() ){
					toDisplay = i;
				}

				fragment.providerNames.add(p.getProviderName()); 
				fragment.providerList.add(p);

			}

			fragment.providerAdapter.notifyDataSetChanged();

			fragment.providerSpinner.setSelection(toDisplay);

			AppLog.logDebug(BeboundModeFragment.TAG, "spinnerProvider.setSelection("+toDisplay+");");

			// toDisplay indexes the group's providers. That index also matches providerList,
			// because both were filled in the same order.
			fragment.updateAddressLabel((Provider) g.providers.get(toDisplay));

			// In save mode, the first country selection after setup only disables the button and
			// sets countryChanged to 1. Every later choice enables saving.
			if (fragment.mappingButton.getText().toString().equals(fragment.getResources().getString(R.string.save_new_change))){

				if (fragment.countryChanged == 0){
					fragment.mappingButton.setEnabled(false);
					fragment.countryChanged = 1;
				} else {
					fragment.mappingButton.setEnabled(true);
				}
			}
		} else {
			AppLog.log(Log.ERROR, BeboundModeFragment.TAG, "Any country found");
		}
	}

	public final void onNothingSelected(AdapterView parent) {
		if (fragment.mappingButton.getText().toString().equals(fragment.getResources().getString(R.string.save_new_change))) {
			fragment.mappingButton.setEnabled(false);
		}
	}
}
