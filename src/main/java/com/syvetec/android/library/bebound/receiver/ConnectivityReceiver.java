/*
 * Tracks the device's internet connection from connectivity broadcasts and reacts when its kind
 * changes. Each broadcast is reduced to one NetworkInfo, preferring the active network when the
 * reported one is not connected. That NetworkInfo sets the NetworkState flags and a static code
 * for the kind of link. When the code differs from the one held before this broadcast,
 * FacebookTaskService and SendEmailService are started through their conditional start methods.
 * Notifications are refreshed on every broadcast and are also hidden when offline.
 */
package com.syvetec.android.library.bebound.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syvetec.android.library.bebound.FacebookTaskService;
import com.syvetec.android.library.bebound.SendEmailService;

import unnamed.AppUtils;
import unnamed.NetworkState;
import unnamed.NotificationRegistrar;

public class ConnectivityReceiver extends BroadcastReceiver
{
	/**
	 * Kind of the last connection seen: -1 none, 0 Wi-Fi, 1 mobile, 2 mobile while roaming. Being
	 * static, it persists between broadcasts for the life of the process and starts at -1.
	 */
	private static int lastNetworkState = -1;
	
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        Bundle extras = intent.getExtras();

        // A broadcast without extras is ignored, leaving all state unchanged.
        if (extras != null)
        {
            NetworkInfo ni = (NetworkInfo)extras.get(android.net.ConnectivityManager.EXTRA_NETWORK_INFO);
            // Copy of the previous code, taken before the branches below overwrite the field, so
            // the change check can compare the old and new values.
            int lastState = lastNetworkState;
            // Another network going down or connecting leaves the one still in use, if any.
            NetworkInfo active = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (!ni.isConnected() && active != null && active.isConnected()) {
                ni = active;
            }

            if (ni.getState().equals(NetworkInfo.State.CONNECTED))
            {
            	// A connected network of any other type clears both flags and leaves
            	// lastNetworkState as it was. For example, with a previous code of 0 and such a
            	// network, the code stays 0 and no services are started.
            	NetworkState.setWifiConnected(ni.getType() == ConnectivityManager.TYPE_WIFI);
            	NetworkState.setMobileConnected(ni.getType() == ConnectivityManager.TYPE_MOBILE);
            	
                if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                {
                	lastNetworkState = 0;
                	AppUtils.log(Log.INFO, "ConnectivityReceiver", "You're connected to internet through Wifi.");
                }
                else if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
                {
                	if (ni.isRoaming())
                	{
                		lastNetworkState = 2;
                		AppUtils.log(Log.INFO, "ConnectivityReceiver", "You're connected to internet through Mobile data with roaming.");
                	}
                	else
                	{
                		lastNetworkState = 1;
                		AppUtils.log(Log.INFO, "ConnectivityReceiver", "You're connected to internet through Mobile data without roaming.");
                	}
                }
                
                // The subtype only feeds verbose logs and does not affect state; values not listed
                // fall to the default and log nothing.
                switch (ni.getSubtype())
                {
                	case TelephonyManager.NETWORK_TYPE_1xRTT:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_1xRTT");
						break;
					case TelephonyManager.NETWORK_TYPE_CDMA:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_CDMA");
						break;
					case TelephonyManager.NETWORK_TYPE_EDGE:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_EDGE");
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0: // evdo revision 0 (Android constant value : 5)
                		AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_EVDO_0");
	        			break;
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_EVDO_A");
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
                		AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_EVDO_B");
	        			break;
					case TelephonyManager.NETWORK_TYPE_GPRS:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_GPRS");
	        			break;
					case TelephonyManager.NETWORK_TYPE_HSDPA:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_HSDPA");
	        			break;
					case TelephonyManager.NETWORK_TYPE_HSPA:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_HSPA");
	        			break;
					case TelephonyManager.NETWORK_TYPE_HSUPA:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_HSUPA");
	        			break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_UMTS");
	        			break;
                	case TelephonyManager.NETWORK_TYPE_EHRPD:
                		AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_EHRPD");
	        			break;
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_HSPAP");
	        			break;
					case TelephonyManager.NETWORK_TYPE_IDEN:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_IDEN");
	        			break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_LTE");
	        			break;	
					// Unknown
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
						AppUtils.log(Log.VERBOSE, ConnectivityReceiver.class.getSimpleName(), "Mobile data type is : NETWORK_TYPE_UNKNOWN");
						break;
					default:
						break;
                }
                
                // connection type changed since the last broadcast
                if(lastNetworkState != lastState)
                {
		            // From Wi-Fi (0) to roaming mobile (2), both services start. From none (-1) to
		            // any Wi-Fi or mobile link, they also start. A repeated Wi-Fi broadcast (0 to
		            // 0) starts nothing.
		            FacebookTaskService.startIfTasksPending(context);
		            SendEmailService.startIfNeeded(context);
		        }
	            
	            // Runs on every connected broadcast, whether or not the kind of link changed.
	            NotificationRegistrar.refreshNotifications(context);
            }
            else
            {
                // Resetting to -1 makes the next Wi-Fi or mobile connection count as a change and
                // start the services, even when it is of the same kind as before.
                lastNetworkState = -1;
		        NetworkState.setWifiConnected(false);
		        NetworkState.setMobileConnected(false);
                
                AppUtils.log(Log.INFO, ConnectivityReceiver.class.getSimpleName(), "You're not connected to internet.");
                
                NotificationRegistrar.refreshNotifications(context);
                // Only this branch hides notifications, and only after they have been refreshed.
                NotificationRegistrar.hideNotifications(context);
            }
        }
    }
}
