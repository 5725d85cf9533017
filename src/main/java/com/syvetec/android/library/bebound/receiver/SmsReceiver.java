/*
 * Receives incoming SMS broadcasts, decodes each PDU and joins the bodies in PDU order into one
 * text. When RequestDispatcher.handleReceivedSms accepts the messages, it shows a received
 * notification with the first part's sender. It then remembers the joined text as hidden through
 * BeSmsReceiver and aborts the broadcast.
 */
package com.syvetec.android.library.bebound.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.belveren.besms.broadcastReceiver.BeSmsReceiver;

import unnamed.AppUtils;
import unnamed.RequestDispatcher;

public class SmsReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		AppUtils.log(Log.DEBUG, SmsReceiver.class.getSimpleName(), "onReceive called");
		
		Bundle bundle = intent.getExtras();
		
        if(bundle != null)
        {
            //A sms received
            Object[] pdusObj = (Object[])bundle.get("pdus");
            SmsMessage[] msgs = new SmsMessage[pdusObj.length];
            String longMessage = "";
            
            for(int i = 0; i < pdusObj.length; i++)
            {
                msgs[i] = SmsMessage.createFromPdu((byte[])pdusObj[i]);
                longMessage += msgs[i].getMessageBody();
            }
            
            if(msgs.length > 0)
            {
                // Only a true result here notifies and stops the broadcast; otherwise other
                // receivers still get the message.
                if(RequestDispatcher.handleReceivedSms(context, msgs))
                {
                	String from = msgs[0].getDisplayOriginatingAddress();
                	String sender = (AppUtils.isBeBoundApp(context) ? "Be-Bound" : "Be-Djezzy");
                	
                	AppUtils.notifySmsReceived(context, sender, from);
                	BeSmsReceiver.rememberHiddenMessage(context.getApplicationContext(), longMessage);
                	// Aborting only takes effect on an ordered broadcast, where it keeps
                	// lower-priority receivers from getting the message.
                	abortBroadcast();
                }
            }
        }
	}
}
