/*
 * Holds one handler call so it can be handed to anything that accepts a Runnable. The four values
 * are fixed at construction and only read in run, so each run repeats the same call with the same
 * arguments. Anything the handler method throws propagates out of run.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;

/**
 * Runnable that passes the handler, context, received data and moreComments flag captured at
 * construction to FacebookDataHandler.superHandleLikeResponse.
 */
final class ProcessCommentDateTask implements Runnable {
    private Context context;
    private ReceivedData data;
    private FacebookDataHandler manager;
    private boolean moreComments;

    ProcessCommentDateTask(FacebookDataHandler facebookDataHandler, Context context, ReceivedData receivedData, boolean moreComments) {
        this.manager = facebookDataHandler;
        this.context = context;
        this.data = receivedData;
        this.moreComments = moreComments;
    }

    @Override
    public final void run() {
        this.manager.superHandleLikeResponse(this.context, this.data, this.moreComments);
    }
}
