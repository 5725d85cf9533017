/*
 * Handles the result of sending one SMS part. It turns the broadcast result code into a stored
 * part status and records the send date on success. It then sets the parent Sms status to the
 * highest status among its parts and carries that status over to the linked Request. Every step
 * reads and writes through the entity manager, and any exception is printed and swallowed.
 */
package com.syvetec.android.library.bebound.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Sms;
import com.syvetec.android.library.bebound.database.SmsPart;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.util.Date;

import unnamed.AppUtils;
import unnamed.DatabaseManager;
import unnamed.RequestDispatcher;

public class SmsSentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try{
			// The part id comes from the extras of the intent that triggered this broadcast, and
			// the lookup must find the part before its status can be set.
			long smsPartId = intent.getExtras().getLong("smsPartId");
			
			SmsPart smsPart = (SmsPart) DatabaseManager.getEntityManager(context).getRepository(SmsPart.class).findOneById(smsPartId);

			//Les codes a partir de 2000 sont decales de 2500
			int temp = 0;
			// Codes of 2000 and above are shifted down by 2500 before the next step.
			if(getResultCode() < 2000)
				temp = getResultCode();
			else
				temp = getResultCode()-2500;

			// Success (-1) maps to status 1, and any other code is raised by one, so result 1
			// becomes 2 and result 5 becomes 6.
			if(temp == -1)
				temp = 1;
			else
				temp++;
			smsPart.setSmsPartStatus((short) temp);
			
			// This tests the raw result code, not the mapped status, so only -1 stamps the send
			// date.
			if (getResultCode() == -1) {
				//envoie ok
				AppUtils.log(Log.DEBUG, SmsSentReceiver.class.getSimpleName(), "SmsSent ok");
				smsPart.setSmsPartSendDate(new Date());
			} else {
				AppUtils.logMessage(SmsSentReceiver.class.getSimpleName(), "SmsSent failed");
			}
			
			// The part is persisted before its siblings are queried, so that query returns this
			// part's new status.
			DatabaseManager.getEntityManager(context).persist(smsPart);

			Sms sms = (Sms) DatabaseManager.getEntityManager(context).getRepository(Sms.class).findOneById(smsPart.getSmsPartSmsId());
			if(sms != null){
				//Determine le statut du Sms a partir de ses parts
				ResultList smsParts = DatabaseManager.getEntityManager(context).getRepository(SmsPart.class).findBy(new Where("smsPartSmsId", sms.getSmsId()), null);
				short status = 0;
				// With part statuses 1, 1 and 2 the Sms gets 2, so one failed part marks the whole
				// message; an Sms with no parts gets 0.
				for(int i=0;i<smsParts.size();i++){
					SmsPart part = (SmsPart) smsParts.get(i);
					status = part.getSmsPartStatus() > status ? part.getSmsPartStatus() : status;
				}
				smsParts.close();

				//Met a jour le statut du Sms

				sms.setSmsStatus(status);
				DatabaseManager.getEntityManager(context).persist(sms);

				// Status 6 (from result code 5) sets the request to 6 and sends no tracking event.
				if (sms.getSmsStatus() == 6) {
					Request requestObj = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneBy(new Where("requestSmsId", sms.getSmsId()), null);
					if(requestObj != null){
						requestObj.setRequestStatus((short)6);
						DatabaseManager.getEntityManager(context).persist(requestObj);
					}
				} else if (sms.getSmsStatus() <= 1){
					
					// Status 0 or 1 counts as success and sends the optional success state as a
					// tracking event.
					if(sms.getSmsSuccessState() != null)
						RequestDispatcher.sendTrackingEvent(context, sms.getSmsSuccessState().shortValue());
					
					Request requestObj = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneBy(new Where("requestSmsId", sms.getSmsId()), null);
					if(requestObj != null){
						requestObj.setRequestSendDate(new Date());
						// The request status is lowered to 5 only when it is 5 or more; lower
						// values stay as they are.
						if(requestObj.getRequestStatus() >= 5)
							requestObj.setRequestStatus((short)5);
						DatabaseManager.getEntityManager(context).persist(requestObj);
					}
				} else {
					// Any other status marks the request 3 and sends the optional failure state.
					Request requestObj = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneBy(new Where("requestSmsId", sms.getSmsId()), null);
					if(requestObj != null){
						requestObj.setRequestStatus((short)3);
						DatabaseManager.getEntityManager(context).persist(requestObj);
					}
					
					if(sms.getSmsFailureState() != null)
						RequestDispatcher.sendTrackingEvent(context, sms.getSmsFailureState().shortValue());
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
}
