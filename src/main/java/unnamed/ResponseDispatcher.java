/*
 * Delivers stored responses to their handlers on whatever thread runs it. With the flag true, it
 * broadcasts only the first pair's response and then blocks in Looper.loop. Outside the RELEASE
 * and RELEASE_CANDIDATE environments it broadcasts through handler.self(). With the flag false, it
 * reports every pair as failed.
 */
package unnamed;

import android.os.Looper;
import android.util.Pair;

import com.syvetec.android.library.bebound.database.ReceivedData;

import java.util.ArrayList;

final class ResponseDispatcher implements Runnable {

	private boolean mainThread;
	private ArrayList pairs;
	private android.content.Context context;

	ResponseDispatcher(final boolean main, final ArrayList<Pair<ResponseHandler, ReceivedData>> pairs, final android.content.Context ctx) {
		this.mainThread = main;
		this.pairs = pairs;
		this.context = ctx;
	}

	@Override
	public final void run() {
		if (this.mainThread) {
			// Looper.prepare throws on a thread that already has a looper, so this branch needs a
			// fresh thread, and pairs must hold at least one entry.
			Looper.prepare();

			ResponseHandler handler = (ResponseHandler) ((Pair) pairs.get(0)).first;
			handler = (!DatabaseManager.isDebugOrStaging() && !DatabaseManager.isDevServer())
					? handler
					: handler.self();

			handler.sendResponseBroadcast((ReceivedData) ((Pair) pairs.get(0)).second,
					this.context);

			Looper.loop();
		}
		else {
			for (Pair<ResponseHandler, ReceivedData> pair : (ArrayList<Pair<ResponseHandler, ReceivedData>>) pairs) {
				pair.first.onDataFailed(pair.second, this.context);
			}
		}
	}

}
