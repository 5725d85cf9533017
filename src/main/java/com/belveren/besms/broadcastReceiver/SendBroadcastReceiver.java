/*
 * Records the outcome of an SMS send. A successful result sets the stored message's type to 2.
 * Each of the four known SmsManager errors shows its own toast and sets the type to 5. Any other
 * result code leaves the message untouched.
 */
package com.belveren.besms.broadcastReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.widget.Toast;

import unnamed.SmsRepository;
import unnamed.StringIds;

public class SendBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive (Context context, Intent intent) {
		SmsRepository smsRepository = new SmsRepository(context);
		// The URI stays null when the intent carries no "uri" extra, and it is still passed to
		// updateMessageType.
		Uri messageUri = null;
		
		if (intent.hasExtra("uri")) {
			Bundle extras = intent.getExtras();
			String uri = extras.getString("uri");
			messageUri = Uri.parse(uri);
		}
		
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			// Success sets the message type to 2 and shows no toast.
			smsRepository.updateMessageType(messageUri, 2);
			
			break;
		// The four error cases differ only in the toast text and all set type 5.
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			Toast.makeText(context, context.getResources().getString(StringIds.sendFailedGeneric), Toast.LENGTH_SHORT).show();
			smsRepository.updateMessageType(messageUri, 5);
			
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			Toast.makeText(context, context.getResources().getString(StringIds.sendFailedRadioOff), Toast.LENGTH_SHORT).show();
			smsRepository.updateMessageType(messageUri, 5);
			
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			Toast.makeText(context, context.getResources().getString(StringIds.sendFailedNullPdu), Toast.LENGTH_SHORT).show();
			smsRepository.updateMessageType(messageUri, 5);
			
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			Toast.makeText(context, context.getResources().getString(StringIds.sendFailedNoService), Toast.LENGTH_SHORT).show();
			smsRepository.updateMessageType(messageUri, 5);
			
			break;
		}
	}

}
