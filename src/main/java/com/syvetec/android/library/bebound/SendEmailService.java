/*
 * Sends a stored email address to the server from a started service that has no binding and keeps
 * no state of its own. startIfNeeded checks the network and a status preference before starting
 * it. On the first start, onStartCommand builds the request URL from the server name, the domain
 * and the URL-encoded address. It then passes the URL to an HTTP client with a callback that
 * receives the result.
 */
package com.syvetec.android.library.bebound;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AppUtils;
import unnamed.DatabaseManager;
import unnamed.HttpClient;
import unnamed.SendEmailCallback;

public class SendEmailService extends Service {
	public static void startIfNeeded(Context paramContext) {
		if (AppUtils.isNetworkAvailable(paramContext)) {
			// A missing status reads as 1, so the service starts only once 2 has been stored under
			// sendEmailStatus.
			if ((short) paramContext.getSharedPreferences("bbPrefs", 0).getInt(
					"sendEmailStatus", 1) == 2)
				paramContext.startService(new Intent(paramContext,
						SendEmailService.class));
			else
				AppUtils.logDebug(SendEmailService.class.getSimpleName(),
						"Send email service not needed");
		}
	}

	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
		// Only start id 1 sends; emailToSend must be set by then, since URLEncoder.encode needs a
		// non-null string.
		if (paramInt2 == 1) {
			AppUtils
					.log(3, SendEmailService.class.getSimpleName(),
							"Starting service...");
			String str1 = getSharedPreferences("bbPrefs", 0).getString(
					"emailToSend", null);
			try {
				// The address goes in the m query parameter, encoded as UTF-8, so for example a
				// space becomes + and @ becomes %40.
				String str2 = "https://" + DatabaseManager.getServerName() + "."
						+ DatabaseManager.getDomain() + "/mob/email.php?m="
						+ URLEncoder.encode(str1, "UTF-8");
				AppUtils.logDebug(SendEmailService.class.getSimpleName(),
						"Sending email adress to server...");
				AppUtils.logDebug(SendEmailService.class.getSimpleName(), "url: "
						+ str2);
				new HttpClient().sendRequest(this, str2, new SendEmailCallback(this));
			} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
				// Every Java platform must support UTF-8, so this branch only prints a stack
				// trace.
				localUnsupportedEncodingException.printStackTrace();
			}
		} else {
			AppUtils.logDebug(SendEmailService.class.getSimpleName(),
					"onStartCommand() (" + paramInt2 + ")");
		}
		// Same limit as the task service: from start id 11 onward the service stops itself.
		if (paramInt2 > 10) {
			AppUtils.logDebug(SendEmailService.class.getSimpleName(),
					"startId too high, service killed");
			stopSelf();
		}
		return 1;
	}
}
