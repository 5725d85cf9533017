/*
 * On each broadcast it receives, reads the SIM and network details from TelephonyManager, plus
 * country codes through AppUtils, into static fields and writes them all to the verbose log. The
 * fields are private and overwritten on every call, so between broadcasts they hold only the
 * latest reading, and nothing shown reads them outside this method. The two switches only turn the
 * numeric SIM state and network type into readable log labels and change no state.
 */
package com.syvetec.android.library.bebound.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import unnamed.AppUtils;

public class PhoneStateReceiver extends BroadcastReceiver 
{
	//Sim information
	private static int simState = 0;
	/**
	 * Empty-string defaults hold until the first broadcast. simOperator and networkOperator have
	 * no initializer and stay null until then, while simState and networkType start at 0.
	 */
	private static String simOperatorName = "";
	private static String simOperator;
	private static String simCountryIso = "";
	
	//Network information
	private static int networkType = 0;
	private static String networkOperatorName = "";
	private static String networkOperator;
	private static String networkCountryIso = "";
	private static String phoneNumber = "";
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		//Phone state information
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		//Sim information
		simState = tm.getSimState();
        simOperatorName = tm.getSimOperatorName();
        simOperator = tm.getSimOperator();
        // Unlike the other values, the country ISO codes come from AppUtils helpers that take the
        // context, not from this TelephonyManager.
        simCountryIso = AppUtils.getSimCountryIso(context);
        
        //Network information
        networkType = tm.getNetworkType();
        networkOperatorName = tm.getNetworkOperatorName();
        networkOperator = tm.getNetworkOperator();
        networkCountryIso = AppUtils.getNetworkCountryIso(context);
        // May be null when the platform cannot read the line number; it is stored and logged as
        // returned.
        phoneNumber = tm.getLine1Number();
        
        //Sim information
        switch (simState)
        {
		case TelephonyManager.SIM_STATE_ABSENT: 
			AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Sim State : SIM_STATE_ABSENT (" + simState + ")");
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED: 
			AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Sim State : SIM_STATE_NETWORK_LOCKED (" + simState + ")");
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED: 
			AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Sim State : SIM_STATE_PIN_REQUIRED (" + simState + ")");
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED: 
			AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Sim State : SIM_STATE_PUK_REQUIRED (" + simState + ")");
			break;
		case TelephonyManager.SIM_STATE_READY: 
			AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Sim State : SIM_STATE_READY (" + simState + ")");
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN: 
			AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Sim State : SIM_STATE_UNKNOWN (" + simState + ")");
			break;
		default:
			break;
        }
        // These operator and country lines are logged for every SIM state, including an absent
        // SIM.
        AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Sim operator name : %s", new Object[]{simOperatorName});
        AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Sim operator MCC + MNC : %s", new Object[]{simOperator});
        AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Sim country ISO : %s", new Object[]{simCountryIso});
        
        //Network information
        switch (networkType)
        {
        	case TelephonyManager.NETWORK_TYPE_1xRTT:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_1xRTT (" + networkType + ")");
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_CDMA (" + networkType + ")");
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_EDGE (" + networkType + ")");
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0: // evdo revision 0 (Android constant value : 5)
        		AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_EVDO_0 (" + networkType + ")");
    			break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_EVDO_A (" + networkType + ")");
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
        		AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_EVDO_B (" + networkType + ")");
    			break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_GPRS (" + networkType + ")");
    			break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_HSDPA (" + networkType + ")");
    			break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_HSPA (" + networkType + ")");
    			break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_HSUPA (" + networkType + ")");
    			break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_UMTS (" + networkType + ")");
    			break;
        	case TelephonyManager.NETWORK_TYPE_EHRPD:
        		AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_EHRPD (" + networkType + ")");
    			break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_HSPAP (" + networkType + ")");
    			break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_IDEN (" + networkType + ")");
    			break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_LTE (" + networkType + ")");
    			break;	
			// Unknown
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				// Type 0 takes this case, and it is the value networkType holds before the first
				// broadcast.
				AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network type : NETWORK_TYPE_UNKNOWN (" + networkType + ")");
				break;
			default:
				break;
        }
        AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network operator name : %s", new Object[]{networkOperatorName});
        AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network operator MCC + MNC : %s", new Object[]{networkOperator});
        AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Network country ISO : %s", new Object[]{networkCountryIso});
        // The line number is written to the verbose log along with the rest.
        AppUtils.log(Log.VERBOSE, PhoneStateReceiver.class.getSimpleName(), "Phone number : %s", new Object[]{phoneNumber});
	}
}
