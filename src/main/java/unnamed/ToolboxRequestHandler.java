/*
 * Stores raw request bytes with this class as the reply handler. On a reply, it reloads the
 * original request and forwards the data to the validator handler picked from that request.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;

public class ToolboxRequestHandler extends ResponseHandler {
    public static Request buildRequest(Context context, byte[] request) {
        new StringBuilder("Request content : ").append(ByteUtils2.bytesToString(request));

        Request requestSaved = RequestDispatcher.createRequest(
                context,
                request,
                ToolboxRequestHandler.class.getName(),
                null);
        return requestSaved;
    }

    @Override
    public final void onDataReceived(ReceivedData data, Context context) {
        // Flagged before forwarding, so the validator sees the reply came through this path.
        data.setRequestFromToolbox(true);

        Request r = (Request) DatabaseManager
                .getEntityManager(context)
                .getRepository(Request.class)
                .findOneById(data.getReceivedDataRequestId());
        String requestContent = new String(r.getRequestContent());

        // The handler is chosen by the first character of the original request text.
        ResponseHandler rh = ResponseHandler.createHandler(requestContent.charAt(0)).self();
        if (rh.self() instanceof ValidatorModule) {
            ValidatorModule vm = (ValidatorModule) rh;

            String[] fields = vm.getFieldNames();
            for (String field : fields) {
                // Spaces are removed on both sides before comparing, e.g. field "ab c" matches
                // content "abc 12". Only the first matching field forwards the data, and with no
                // match the reply is dropped.
                if (requestContent.replace(" ", "").startsWith(field.replace(" ", ""))) {
                    vm.onDataReceived(data, context);
                    return;
                }
            }
        }
    }

    @Override
    public final void onDataFailed(ReceivedData data, Context context) {
        // Do nothing
    }
}
