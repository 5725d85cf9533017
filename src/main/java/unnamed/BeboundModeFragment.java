/*
 * loadProviders queries stored providers whose country and SIM-operator restrictions fit the
 * device. It groups them by a country string resource into countryGroups and countryNames.
 * Choosing a country then fills providerNames and providerList for the provider spinner. The text
 * of the mapping button acts as the screen's mode, send-mapping-request or save-new-change, and
 * every listener compares that text to pick its branch. While attached, the fragment listens to
 * PhoneStateMonitor, whose serviceState controls the request button.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.AppUsingSMS;
import com.syvetec.android.library.bebound.database.Provider;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.util.ArrayList;

/**
 * Lets the user pick a country and provider, then sends a mapping request or saves a change. It
 * follows PhoneStateMonitor to enable the button.
 */
public class BeboundModeFragment extends AbstractStateHolder implements StateChangeListener {

	/**
	 * Also used as the log tag by the spinner listeners.
	 */
	static final String TAG = BeboundModeFragment.class.getSimpleName();

	private Spinner countrySpinner;
	Spinner providerSpinner;
	private ResultList dbProviders;
	TextView mappingButton;
	private TextView configurationLabel;
	
	/**
	 * Backs the provider spinner with providerNames. CountrySelectedListener refills that list and
	 * then calls notifyDataSetChanged on this adapter.
	 */
	ArrayAdapter providerAdapter;

	/**
	 * The provider whose id equals AppLog.getStoredUserId, or null when none matches.
	 * CountrySelectedListener reads its id to preselect a provider.
	 */
	Provider selectedProvider;
	TextView providerAddressLabel;
	/**
	 * Each flag starts at 0, so in save mode the first selection event of its spinner after setup
	 * disables the button. Later selections enable it.
	 */
	int countryChanged = 0;
	int providerChanged = 0;
	
	/**
	 * Index i of countryGroups matches index i of countryNames because loadProviders appends to
	 * both together. providerList and providerNames are paired in the same way.
	 */
	ArrayList countryGroups = new ArrayList();
	ArrayList providerList = new ArrayList();
	ArrayList countryNames = new ArrayList();
	ArrayList providerNames = new ArrayList();
	
	/**
	 * When set, onStart opens the SMS app picker once and then clears the flag.
	 */
	boolean needsRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.fragment_settings_bebound_mode, container, false);
		return view;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Pairs with the removal in onDetach, so the monitor only calls notifyChanged while the
		// fragment is attached.
		PhoneStateMonitor.getInstance(activity).listeners.add(this);
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		PhoneStateMonitor.getInstance(getActivity()).listeners.remove(this);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		((MainActivity) getActivity()).setSubtitle(getString(R.string.settings_first_page_subtitle));

		getActivity().getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE); 

		countrySpinner = (Spinner) findViewById(R.id.spinner_country);
		providerSpinner = (Spinner) findViewById(R.id.spinner_provider_name);

		providerAddressLabel = (TextView) findViewById(R.id.lbl_login_configure_provider_address);
		mappingButton = (TextView) findViewById(R.id.bt_send_mapping_request);

		configurationLabel = (TextView) findViewById(R.id.lbl_text_configuration);
		providerAddressLabel = (TextView) findViewById(R.id.lbl_login_configure_provider_address);

		// Both adapters wrap the name lists themselves, so later changes to those lists appear
		// after notifyDataSetChanged.
		ArrayAdapter countryAdapter = new ArrayAdapter(getActivity(),R.layout.item_spinner_login, countryNames);
		countryAdapter.setDropDownViewResource(R.layout.item_spinner_login_dropdown);
		
		providerAdapter = new ArrayAdapter(getActivity(), R.layout.item_spinner_login, providerNames);
		providerAdapter.setDropDownViewResource(R.layout.item_spinner_login_dropdown);
		
		// Switching the text to save mode here, before any listener is attached, matters because
		// every listener reads the button text to decide what to do.
		User me = User.getConnectedUser(getActivity());
		boolean isMapped = me != null ? me.getUserIsMapped() : false;
		if( isMapped ){
			mappingButton.setText(R.string.save_new_change);
			configurationLabel.setText(R.string.settings_text_save);
		}
		
		countrySpinner.setAdapter(countryAdapter);
		providerSpinner.setAdapter(providerAdapter);
		countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));
		providerSpinner.setOnItemSelectedListener( new ProviderSelectedListener(this));
		// loadProviders fills countryNames after the country adapter was built on that list, which
		// is why notifyDataSetChanged follows.
		loadProviders();
		countryAdapter.notifyDataSetChanged();

		// Applies only in request mode. The button starts disabled and is enabled only when
		// PhoneStateMonitor.serviceState is 0, the same rule notifyChanged applies later.
		if (mappingButton.getText().toString().equals(getResources().getString(R.string.settings_send_mapping_request))) {
			mappingButton.setEnabled(false);
		if( PhoneStateMonitor.serviceState == 0 ) mappingButton.setEnabled(true);
		}

		// Selects the country group that contains the stored provider. If several groups contain
		// it, the last matching index wins.
		selectedProvider = findProviderById(AppLog.getStoredUserId(getActivity()));
		for(int i=0; i<countryGroups.size(); i++){
			if(((CountryGroup)countryGroups.get(i)).containsProvider(selectedProvider)) countrySpinner.setSelection(i);
		}

		mappingButton.setOnClickListener(new MappingRequestClickListener(this));
		
		hideLoader();
		setLoaderText(getString(R.string.setting_connecting_to_server));

		// The SMS-app check button works only when cachedHeight is false and is hidden otherwise.
		// This is the reverse of the cleanup row on the home screen.
		if (!AndroidUtils.cachedHeight()) {
			findViewById(R.id.bt_check_sms_app).setOnClickListener(new SmsAppCheckClickListener(this));
		} else {
			findViewById(R.id.bt_check_sms_app).setVisibility(View.GONE);
		}
		
	}

	@Override
	public final boolean onDataReceived(ReceivedData rData) {

		// Any reply ends the wait that MappingRequestClickListener started with showLoader.
		hideLoader();

		// With no connected user, the screen treats it as not mapped.
		User me = User.getConnectedUser(getActivity());
		if (me != null && me.getUserIsMapped()) {
			showMappedState();
		}
		
		// The return value comes from the base class.
		return super.onDataReceived(rData);
	}

	@Override
	public final Class getFragmentClass() {
		return ServerResponseHandler.class;
	}

	/**
	 * AppLog.updateView receives a ProviderAddressUpdater, which writes the provider's destination
	 * address into the label.
	 */
	void updateAddressLabel(Provider p) {
		AppLog.updateView(providerAddressLabel, new ProviderAddressUpdater(this, p));
	}

	/**
	 * Launches the chosen app by its package name.
	 */
	void openSmsApp(AppUsingSMS app) {
		Context ctx = (MainActivity) getActivity();
		AppLog.launchApp(ctx, app.getAppUsingSMSPackageName());
	}

	/**
	 * The WHERE clause accepts three kinds of provider: those with no restrictions; those whose
	 * country restriction contains the device country code and that have no MCC/MNC restriction;
	 * and those that also match the SIM operator from TelephonyManager.
	 */
	private void loadProviders() {

		TelephonyManager mtm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String where = "(providerCountryRestriction IS NULL AND providerMccMncRestriction IS NULL)";
		where = where.concat("OR (providerCountryRestriction LIKE '%".concat(AppLog.getCountryCode(getActivity()).concat("%' AND  providerMccMncRestriction IS NULL)")));
		where = where.concat("OR (providerCountryRestriction LIKE '%".concat(AppLog.getCountryCode(getActivity())).concat("%' AND  providerMccMncRestriction LIKE '%")
				.concat(mtm.getSimOperator()).concat("%')"));

		// The results are kept in dbProviders so that findProviderById can search them later.
		dbProviders = DatabaseManager.getEntityManager(getActivity()).getRepository(Provider.class).findBy(where, null);

		for( int i=0; i<dbProviders.size(); i++ ){

			Provider p = (Provider) dbProviders.get(i);
			// The group name is the string resource prodiver_country_ followed by the part of the
			// provider name before the first '-'. For example, a name "xx-Alpha" looks up
			// prodiver_country_xx.
			CountryGroup g = new CountryGroup( getString(getResources().getIdentifier("prodiver_country_"+p.getProviderName().split("-")[0], "string", getActivity().getPackageName())) );
			// If an equal group already exists, the provider joins it. Otherwise the new group and
			// its name are appended together, keeping countryGroups and countryNames aligned.
			if( countryGroups.contains(g) ){
				int index = countryGroups.indexOf(g);
				((CountryGroup) countryGroups.get(index)).addProvider(p);
			} else {
				g.addProvider(p);
				countryGroups.add(g);
				countryNames.add(g.name);
			}

		}

	}

	@Override
	public void onStart() {
		super.onStart();

		if(needsRefresh){
			showSmsAppPicker();
			needsRefresh = false;
		}

	}

	/**
	 * Scans dbProviders in order and returns the first provider with a matching id, or null when
	 * none matches.
	 */
	private Provider findProviderById(long providerId) {

		for( int i=0; i<dbProviders.size(); i++ ){
			Provider p = (Provider) dbProviders.get(i);
			if( p.getProviderId() == providerId ) return p;
		}

		return null;
	}

	/**
	 * Shows a toast when AppLog.getSmsApps returns an empty list. Otherwise it shows a popup
	 * listing the apps, and a tap on one goes to AppSmsItemClickListener with that same list.
	 */
	final void showSmsAppPicker() {

		ArrayList apps = AppLog.getSmsApps(getActivity());

		if( apps.size() == 0 ){
			Toast.makeText(getActivity(), R.string.settings_no_sms_app_found, Toast.LENGTH_SHORT).show();
		} else {

			View appsPopup = View.inflate(getActivity(), R.layout.popup_sms_app_detection, null);

			ListView lv = (ListView) appsPopup.findViewById(R.id.list_popup_sms_app);
			new SmsAppAdapter(apps, lv);
			lv.setOnItemClickListener(new AppSmsItemClickListener(this, apps));

			appsPopup.findViewById(R.id.cb_sms_dont_show_again).setVisibility(View.GONE);
			appsPopup.findViewById(R.id.lbl_sms_app_dont_show_again).setVisibility(View.GONE);
			appsPopup.findViewById(R.id.bt_close_popup_sms_app_detection).setOnClickListener(new MainActivityClickListener(this));
			((MainActivity) getActivity()).showPopup(appsPopup);
		}

	}

	/**
	 * Once mapped, the screen offers to save a change instead of sending a mapping request.
	 */
	final void showMappedState() {
		mappingButton.setText(R.string.save_new_change);
		configurationLabel.setText(R.string.settings_text_save);
	}

	final public void notifyChanged() {
		// For unmapped users, the request button is enabled only while serviceState is 0.
		if (!mappingButton.getText().toString().equals(getResources().getString(R.string.settings_send_mapping_request))) return;
		if( PhoneStateMonitor.serviceState == 0 ) mappingButton.setEnabled(true);
		else mappingButton.setEnabled(false);

	}

}
