/*
 * Packages a handler call as a Runnable. The three values given to the constructor are kept
 * unchanged and forwarded in run, so each run repeats the identical call with the same arguments.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;

/**
 * Runnable that passes the handler, context and received data captured at construction to
 * FacebookDataHandler.superHandlePostStatusResponse.
 */
final class ProcessFriendsTask implements Runnable {
    private Context context;
    private ReceivedData data;
    private FacebookDataHandler manager;

    ProcessFriendsTask(FacebookDataHandler facebookDataHandler, Context context, ReceivedData receivedData) {
        this.manager = facebookDataHandler;
        this.context = context;
        this.data = receivedData;
    }

    @Override
    public final void run() {
        this.manager.superHandlePostStatusResponse(this.context, this.data);
    }
}
