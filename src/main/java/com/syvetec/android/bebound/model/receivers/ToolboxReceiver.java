/*
 * Handles debug toolbox broadcasts only when DatabaseManager reports a debug or staging build,
 * choosing by action name compared without case. A request action converts a string extra to bytes
 * and passes it to ToolboxRequestHandler. A database action copies the app database out to
 * external storage, and a push action copies that external file back over the app database.
 */
package com.syvetec.android.bebound.model.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.syvetec.android.library.bebound.database.User;

import java.io.File;
import java.io.IOException;

import unnamed.ByteUtils2;
import unnamed.DatabaseManager;
import unnamed.ScreenUtils;
import unnamed.ToolboxRequestHandler;

public class ToolboxReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (DatabaseManager.isDebugOrStaging()) {
			if (intent.getAction().equalsIgnoreCase("com.belveren.toolbox.request")) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String toolboxRequestContent = bundle.getString("requestContent");
					if (toolboxRequestContent != null) {
						byte[] requestContent = (ByteUtils2.toBytes(toolboxRequestContent));
	
						ToolboxRequestHandler.buildRequest(context, requestContent);
					}
				}
			} else if (intent.getAction().equalsIgnoreCase("com.belveren.toolbox.user")) {
				User loggedInUser = User.getConnectedUser(context);
				String userInfo = loggedInUser.getUserPhoneNumber() + ";" + loggedInUser.getUserServerId() + ";" + loggedInUser.getUserToken();
			} else if (intent.getAction().equalsIgnoreCase("com.belveren.toolbox.database")) {
				try {
					File databaseStorageFile = new File(Environment.getExternalStorageDirectory(), "/" + "database.db");
					// The database path is looked up under the package name, and the external copy
					// is always database.db at the storage root.
					File dbFile = context.getDatabasePath(context.getPackageName());
					ScreenUtils.copyFile(dbFile, databaseStorageFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equalsIgnoreCase("com.belveren.toolbox.database.push")) {
				try {
					File databaseStorageFile = new File(Environment.getExternalStorageDirectory(), "/" + "database.db");
					File dbFile = context.getDatabasePath(context.getPackageName());
					// Reverse of the copy above: the external file overwrites the live database
					// file, so it has to be placed there first.
					ScreenUtils.copyFile(databaseStorageFile, dbFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
