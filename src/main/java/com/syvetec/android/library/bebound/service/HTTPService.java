/*
 * Runs one HTTP call for each start intent that carries the request id, URL and type extras; other
 * intents do nothing. A GET loads the stored Request, also starts an AsyncRequestTask thread when
 * its content begins with "pw", and passes the URL to HttpClient with a callback tied to the
 * request id. A POST uploads the file named in the extras as a multipart "media" JPEG on a new
 * thread. START_NOT_STICKY means the system does not restart the service to redeliver an intent
 * after killing it.
 */
package com.syvetec.android.library.bebound.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvetec.android.library.bebound.database.Request;

import java.io.File;
import java.util.HashMap;

import unnamed.AsyncRequestTask;
import unnamed.DatabaseManager;
import unnamed.HttpClient;
import unnamed.HttpGetCallback;
import unnamed.HttpPostCallback;
import unnamed.MultipartUploadTask;

public class HTTPService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int intFlags, int startId) {

		// The intent must carry extras, and all three keys must be present before any work starts.
		if(intent.getExtras().containsKey("http:requestID") && intent.getExtras().containsKey("http:url") 
				&& intent.getExtras().containsKey("http:type")){

			long requestId = intent.getExtras().getLong("http:requestID");
			String strUrl = intent.getExtras().getString("http:url");
			String strType = intent.getExtras().getString("http:type");
			if ("http:get".equals(strType)) {
				Request request = (Request) DatabaseManager.getEntityManager(this).getRepository(Request.class).findOneById(requestId);
				// The stored request bytes are decoded with the platform default charset only to
				// test the "pw" prefix.
				String str = new String(request.getRequestContent());

				// Les requetes "pw" lancent aussi une tache en parallele
				if (str.startsWith("pw") ) {
					Thread t = new Thread(new AsyncRequestTask(this, this, requestId));
					t.start();
				}              
				HttpClient httpClient = new HttpClient();
				httpClient.get(this, strUrl, new HttpGetCallback(this, this, strUrl, requestId));



			}else if("http:post".equals(strType)){
				@SuppressWarnings("unchecked")
				HashMap<String,String> parameters = (HashMap<String,String>) intent.getSerializableExtra("http:postparams");
				String uri = intent.getExtras().getString("http:file");
				File f = new File(uri);
				HttpClient httpClient = new HttpClient();


				HttpPostCallback callback = new HttpPostCallback(this, this, strUrl, requestId);
				MultipartUploadTask uploadTask = new MultipartUploadTask(httpClient, strUrl, parameters, f, "media", "image/jpeg", callback, this);
				Thread uploadThread = new Thread(uploadTask);
				// The thread is attached to the client before it starts, so the reference is
				// already set while the upload runs.
				httpClient.thread = uploadThread;

				uploadThread.start();

			}
		}

		return Service.START_NOT_STICKY;
	}
}
