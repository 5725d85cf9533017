/*
 * Builds the settings home screen from the layout that onCreateView inflates. onActivityCreated
 * finds the fixed rows, hides some according to AppLog checks, and gives each row a listener that
 * opens another fragment through MainActivity. Subclasses supply the application list through
 * createItems and handle its clicks through openSetting. The list is kept in items so that
 * SettingsItemClickListener can turn a clicked position back into an entry. The SMS cleanup flow
 * stores its task in cleanupTask, and onActivityResult continues or finishes that flow for request
 * codes 1 and 2.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syvetec.android.ui.LinearListView;
import com.be.djezzy.R;

import java.util.ArrayList;

public abstract class AbstractSettingsFragment extends AbstractStateHolder {

	/**
	 * The list from createItems is passed to the adapter and also read by position in
	 * SettingsItemClickListener. The two stay aligned only while both use this same list.
	 */
	ArrayList items; 

	protected abstract ArrayList createItems();

	protected abstract void openSetting(ActionBarConfig item);

	/**
	 * SmsCleanupRunnable assigns this before it either runs it or asks to become the default SMS
	 * app. onActivityResult with code 1 executes it, so it must be set before that result arrives.
	 */
	SmsCleanupTask cleanupTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.fragment_settings_home, container, false); 
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		LinearListView lv = (LinearListView) findViewById(R.id.linear_List_setting_home_applications);

		View sponsors = findViewById(R.id.rlt_settings_sponsor);
		View amd = findViewById(R.id.rlt_settings_account);
		View modeBB = findViewById(R.id.rlt_settings_mode_BB);
		View smsCleanup = findViewById(R.id.rlt_settings_sms_cleanup);

		// The visibility from cachedHeight is applied first, so that the restricted-mode branch
		// below can still hide the row.
		smsCleanup.setVisibility(AndroidUtils.cachedHeight()? View.VISIBLE : View.GONE);

		if( AppLog.isRestrictedMode(getActivity()) ){
			sponsors.setVisibility(View.GONE);
			modeBB.setVisibility(View.GONE);
			smsCleanup.setVisibility(View.GONE);
		}

		findViewById(R.id.rlt_settings_general).setOnClickListener(new GeneralSettingsClickListener(this));

		// Rows meant for users where isBeboundUser is true are hidden for everyone else. modeBB
		// gets its click listener only when it stays visible.
		if( !AppLog.isBeboundUser(getActivity()) ){		
			modeBB.setVisibility(View.GONE);
		} else {
			modeBB.setOnClickListener(new BeboundModeClickListener(this));
		}

		if(!AppLog.isBeboundUser(getActivity())){
			sponsors.setVisibility(View.GONE);
		}

		findViewById(R.id.rlt_settings_push).setOnClickListener(new PushSettingsClickListener(this));


		// The sponsor listener is attached even when the row is GONE. A view that is GONE cannot
		// receive clicks, so this has no effect for other users.
		sponsors.setOnClickListener(new SponsorClickListener(this));


		if( AppLog.isBeboundUser(getActivity()) ){
			amd.setOnClickListener(new AccountClickListener(this));

		} else {
			amd.setVisibility(View.GONE);
		}


		smsCleanup.setOnClickListener(new SmsCleanupClickListener(this));
		
		// items is set before the item click listener is attached, because that listener reads it.
		items = createItems();
		lv.setAdapter(new ApplicationListAdapter(items, lv) );
		lv.setOnItemClickListener(new SettingsItemClickListener(this));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		// Code 1 is the change-default-SMS-app request sent by SmsCleanupRunnable. Any result
		// other than cancel executes the prepared cleanupTask.
		case 1: {
			if(resultCode == Activity.RESULT_CANCELED){
				Toast.makeText(getActivity(), getActivity().getString(R.string.setting_sms_cleanup_cancelled), Toast.LENGTH_SHORT).show();
			} else {
				cleanupTask.execute();
			}
			break;
		}

		// Code 2: on cancel, AppLog.goBack is called with 2. Otherwise the lastSmsApp entry that
		// SmsCleanupRunnable saved before switching is removed.
		case 2: {
			if(resultCode == Activity.RESULT_CANCELED){
				AppLog.goBack(this, 2);
			} else {
				SharedPreferences prefs = getActivity().getSharedPreferences("SmsCleanup", Context.MODE_PRIVATE);
				Editor edit = prefs.edit();
				edit.remove("lastSmsApp");
				edit.commit();
			}
			break;
		}

		}

	}
}
