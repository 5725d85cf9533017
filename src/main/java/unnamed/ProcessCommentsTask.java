/*
 * Defers one call to the handler behind the Runnable interface. The context, data and flag are set
 * once by the constructor and read only by run, so running the task more than once repeats the
 * identical call.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;

/**
 * Runnable that passes the handler, context, received data and flag captured at construction to
 * FacebookDataHandler.superHandleCommentsResponse.
 */
final class ProcessCommentsTask implements Runnable{
    private Context context;
    private ReceivedData data;
    private FacebookDataHandler manager;
    private boolean flag;


    ProcessCommentsTask(FacebookDataHandler facebookDataHandler, Context context, ReceivedData receivedData, boolean flag) {
        this.manager = facebookDataHandler;
        this.context = context;
        this.data = receivedData;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.manager.superHandleCommentsResponse(this.context, this.data, this.flag);
    }
}
