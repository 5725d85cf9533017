/*
 * Handles the delivery report for one part of a sent SMS. Unless the report's status counts as
 * failed, it sets the part's status to 0 and recomputes the parent SMS status as the highest
 * status among its parts. When that status reaches 0, it stamps the linked request with a send
 * date. Any exception is caught and printed, so a failure stops the remaining steps but keeps what
 * was already persisted.
 */
package com.syvetec.android.library.bebound.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Sms;
import com.syvetec.android.library.bebound.database.SmsPart;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.util.Date;

import unnamed.AppUtils;
import unnamed.DatabaseManager;

public class SmsDeliveryReportReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		AppUtils.log(Log.DEBUG, SmsDeliveryReportReceiver.class.getSimpleName(), "SmsDeliveryReport ok");
        
		try
		{
            //Get delivered sms part id
			long id = intent.getExtras().getLong("smsPartId");
            byte[] pdu = intent.getByteArrayExtra("pdu");
            // Without a pdu extra there is no report to check, and the part is treated as
            // delivered.
            SmsMessage report = (pdu != null ? SmsMessage.createFromPdu(pdu) : null);
            // For a 3gpp2 report, any bit set from bit 24 up returns early; for other formats, a
            // status of 0x20 or more does. So 0x00 passes, while 0x20 leaves the database
            // untouched.
            if(report != null && ("3gpp2".equals(intent.getStringExtra("format")) ? (report.getStatus() >> 24) != 0 : report.getStatus() >= 0x20))
                return;
            SmsPart smsPart = (SmsPart)DatabaseManager.getEntityManager(context).getRepository(SmsPart.class).findOneById(id);
            smsPart.setSmsPartStatus((short)0);
            DatabaseManager.getEntityManager(context).persist(smsPart);
            
            Sms sms = (Sms)DatabaseManager.getEntityManager(context).getRepository(Sms.class).findOneById(smsPart.getSmsPartSmsId());
            if(sms != null)
            {
                ResultList list = DatabaseManager.getEntityManager(context).getRepository(SmsPart.class).findBy(new Where("smsPartSmsId", sms.getSmsId()), null);
                short smsStatus = 0;
                for(int i = 0; i < list.size(); i++)
                {
                	SmsPart part = (SmsPart)list.get(i);
                	// Keeps the highest part status, so parts 0, 0 and 3 give the SMS a status of
                	// 3. The status becomes 0 only once every part is 0, and an SMS with no parts
                	// gets 0.
                	smsStatus = (part.getSmsPartStatus() > smsStatus ? part.getSmsPartStatus() : smsStatus);
                }
                list.close();
                
                sms.setSmsStatus(smsStatus);
                DatabaseManager.getEntityManager(context).persist(sms);
                
                if(sms.getSmsStatus() == 0)
                {
                    Request request = (Request)DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneBy(new Where("requestSmsId", sms.getSmsId()), null);
                    if(request != null)
                    {
                        request.setRequestSendDate(new Date());
                        
                        // Statuses of 8 and above are set to 8, so 10 becomes 8 while 5 stays 5;
                        // the send date is set either way.
                        if(request.getRequestStatus() >= 8)
                            request.setRequestStatus((short)8);
                            
                        DatabaseManager.getEntityManager(context).persist(request);
                    }
                }
            }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
