/*
 * A Runnable passed as the last ResponseValidator part for post-write responses. It hands its
 * stored context and received data to the inherited post-write handling through
 * superHandlePostWriteResponse.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;

final class WallTask implements Runnable
{
    @Override
    public final void run()
    {
        dataHandler.superHandlePostWriteResponse(context, receivedData);
    }

    WallTask(FacebookDataHandler facebookDataHandler, Context context, ReceivedData receivedData)
    {
        dataHandler = facebookDataHandler;
        this.context = context;
        this.receivedData = receivedData;
    }

    private FacebookDataHandler dataHandler;
    private Context context;
    private ReceivedData receivedData;
}
