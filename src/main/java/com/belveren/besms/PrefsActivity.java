/*
 * Shows the notification settings fragment and relays the result of a ringtone picker to it. The
 * picker result arrives at this activity under request code 100, and the activity passes the
 * chosen URI, or null, to the fragment it holds. The fragment reference must point to the attached
 * instance for that hand-off to reach the visible settings.
 */
package com.belveren.besms;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import unnamed.FragmentIds;
import unnamed.NotificationSettingsFragment;
import unnamed.ResourceIds;

public class PrefsActivity extends ActionBarActivity {
	
	/**
	 * This reference must be the fragment that is actually attached, because onActivityResult
	 * writes the ringtone into it.
	 */
	private NotificationSettingsFragment preferencesFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(ResourceIds.layoutBesmsActivityPreferences);
		
		preferencesFragment = new NotificationSettingsFragment();
		
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(FragmentIds.containerId, preferencesFragment).commit();
		} else {
			// After recreation, the instance created just above is never attached, so the restored
			// fragment is looked up and replaces it.
			preferencesFragment = (NotificationSettingsFragment) getSupportFragmentManager()
				.findFragmentById(FragmentIds.containerId);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// Without a picked URI in the extras, the ringtone setting is cleared to null.
			if (data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) != null) {
				Uri ringtonePickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				
				preferencesFragment.setRingtoneUri(ringtonePickedUri.toString());
			} else {
				preferencesFragment.setRingtoneUri(null);
			}
		}
	}
	
	
}
