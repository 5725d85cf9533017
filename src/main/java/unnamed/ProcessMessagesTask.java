package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;

/**
 * Runnable that passes the handler, context and received data captured at construction to
 * FacebookDataHandler.superHandleStatusResponse.
 */
final class ProcessMessagesTask implements Runnable {
    private Context context;
    private ReceivedData data;
    private FacebookDataHandler manager;

    ProcessMessagesTask(FacebookDataHandler facebookDataHandler, Context context, ReceivedData receivedData) {
        this.manager = facebookDataHandler;
        this.context = context;
        this.data = receivedData;
    }

    @Override
    public final void run() {
        this.manager.superHandleStatusResponse(this.context, this.data);
    }
}
