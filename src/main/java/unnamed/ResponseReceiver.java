/*
 * Broadcast receiver that looks for a responseId extra. When it is present, the receiver loads the
 * ReceivedData row with that id through DatabaseManager's entity manager and hands it to the
 * activity's onDataReceived.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvetec.android.bebound.AbstractActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;

public final class ResponseReceiver extends BroadcastReceiver {

	private AbstractActivity activity;

	public ResponseReceiver(AbstractActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras.containsKey("responseId")) {
			// Load the response from the database
			ReceivedData response = (ReceivedData) DatabaseManager.getEntityManager(activity)
					.getRepository(ReceivedData.class)
					.findOneById(extras.getLong("responseId"));
			// Intents without the key are ignored, and an id with no stored row is dropped without
			// notifying the activity.
			if (response != null) {
				activity.onDataReceived(response);
			}
		}
	}
}
