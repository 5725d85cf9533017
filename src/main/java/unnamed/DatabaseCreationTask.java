/*
 * Builds the database by creating the shared entity manager, logs the elapsed milliseconds, and
 * then runs the optional callback on the same worker thread rather than the caller's thread.
 */
package unnamed;

import android.content.Context;

import java.util.Date;

final class DatabaseCreationTask implements Runnable {

	private Context context;
	private Runnable runnable;

	DatabaseCreationTask(final Context ctx, final Runnable callback) {
		this.context = ctx;
		this.runnable = callback;
	}

	@Override
	public final void run() {
		long startTime = new Date().getTime();

		// creating the entity manager creates the tables
		DatabaseManager.getEntityManager(context);

		long time = new Date().getTime() - startTime;
		AppUtils.logNotice(DatabaseManager.class.getSimpleName(), "DB CREATION FINISHED (" + time + "ms).");

		if (this.runnable != null) {
			this.runnable.run();
		}
	}

}
