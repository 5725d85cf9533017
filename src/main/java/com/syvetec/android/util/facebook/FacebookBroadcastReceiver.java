/*
 * Refreshes the Facebook chat or home fragment currently shown by the given main activity whenever
 * this receiver fires. The broadcast is aborted only when one of them was refreshed, so other
 * receivers still get it otherwise.
 */
package com.syvetec.android.util.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvetec.android.bebound.AbstractMainActivity;

import unnamed.FacebookChatFragment;
import unnamed.FacebookHomeFragment;

public final class FacebookBroadcastReceiver extends BroadcastReceiver {
	/**
	 * The activity whose currentFragment is checked on every broadcast, so the receiver acts on
	 * whichever fragment is showing at that moment.
	 */
	private AbstractMainActivity activity;
	
	public FacebookBroadcastReceiver(AbstractMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean refreshedView = false;
		
		if (activity.currentFragment instanceof FacebookChatFragment) {
			((FacebookChatFragment)activity.currentFragment).refreshView();
			refreshedView = true;
		} else if (activity.currentFragment instanceof FacebookHomeFragment) {
			((FacebookHomeFragment)activity.currentFragment).refreshView();
			refreshedView = true;
		}
		
		// Aborting affects only ordered broadcasts, and it happens only after a fragment refresh.
		if (refreshedView) {
			abortBroadcast();
		}
	}

}
