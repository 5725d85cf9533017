/*
 * Runnable that hands one received data item to FacebookDataHandler.superHandleFriendsUpdate,
 * keeping the handler, context and data from construction until whichever thread executes it calls
 * run.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;

/**
 * Tâche lancée pour l'exécution de
 * {@link FacebookDataHandler#handleInBackground(Context, ReceivedData)}
 */
final class ProcessorTask implements Runnable {

	private FacebookDataHandler processor;
	private Context context;
	private ReceivedData data;

	ProcessorTask(FacebookDataHandler processor, Context context, ReceivedData data) {
		this.processor = processor;
		this.context = context;
		this.data = data;
	}

	@Override
	public final void run() {
		processor.superHandleFriendsUpdate(context, data);
	}

}
