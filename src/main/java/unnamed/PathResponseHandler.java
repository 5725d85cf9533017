/*
 * Turns a routing response into stored rows. The body is text: its first line is the arrival
 * long/lat, and each later line is a "turnType@distance[@street]" step. The matching PathRequest
 * is found by the response's request id and flagged as received. A non-zero status or an error
 * body becomes its error code. Otherwise each step is saved as a PathInstruction, a terminal step
 * is appended, and the rounded total distance is written back to the request.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.PathInstruction;
import com.syvetec.android.library.bebound.database.PathRequest;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.brilazo.androidorm.Where;

public class PathResponseHandler extends ResponseHandler {
    @Override
    public final void onDataReceived(ReceivedData data, Context context) {
        // Decoded with the platform default charset.
        String receivedResponse = new String(data.getReceivedDataContent());

        PathRequest pr = (PathRequest) DatabaseManager
                .getEntityManager(context)
                        .getRepository(PathRequest.class)
                        .findOneBy(new Where("pathRequestRequestId",
                                data.getReceivedDataRequestId()), null);

        // Set before the status check, so every branch that persists the request stores it as
        // received.
        pr.setPathRequestHasBeenReceived(true);

        short responseStatus = data.getReceivedDataStatus();
        if (responseStatus == 0x00) {
            if (receivedResponse.equalsIgnoreCase("2"))
                pr.setPathRequestErrorCode(2);

            // A body starting with '3' carries its code after two characters, e.g. "3 17" gives
            // error code 17.
            if (receivedResponse.charAt(0) == '3')
                pr.setPathRequestErrorCode(Integer.valueOf(receivedResponse.substring(2)));

            // Persisted before the steps are parsed, so the received flag and any error code are
            // stored even if parsing later throws.
            DatabaseManager.getEntityManager(context).persist(pr);

            if (pr.getPathRequestErrorCode() == null) {
                String[] pathInstructions = receivedResponse.split("\n");

                if (pathInstructions.length > 1) {
                    double totalDistance = 0.0;

                    PathInstruction pi = null;
                    for (int i = 1; i < pathInstructions.length; i++) {
                        pi = new PathInstruction(context);
                        pi.setPathInstructionPathRequestId(pr.getPathRequestId());
                        pi.setPathInstructionOrder(i);

                        String[] details = pathInstructions[i].split("@");
                        totalDistance += Double.parseDouble(details[1]);
                        pi.setPathInstructionDistance(Double.parseDouble(details[1]));
                        pi.setPathInstructionTurnType(Long.parseLong(details[0]));
                        // A step without a third field gets an empty street rather than null.
                        if (details.length > 2)
                            pi.setPathInstructionStreet(details[2]);
                        else
                            pi.setPathInstructionStreet("");
                        DatabaseManager.getEntityManager(context).persist(pi);
                    }
                    // A terminal step in a row of its own (persisting the last instruction again
                    // would overwrite it): its order equals the line count, its other fields empty.
                    pi = new PathInstruction(context);
                    pi.setPathInstructionPathRequestId(pr.getPathRequestId());
                    pi.setPathInstructionOrder(pathInstructions.length);
                    pi.setPathInstructionDistance(0.0);
                    pi.setPathInstructionDirection(null);
                    pi.setPathInstructionTurnType(null);
                    pi.setPathInstructionStreet("");
                    DatabaseManager.getEntityManager(context).persist(pi);
                    double trueDistance = 1.0;
                    double miles2meters = 1609;
                    // The sum is scaled by 1609/1000 and rounded to two decimals, e.g. 2.5 gives
                    // 4022.5/1000 = 4.0225, which times 100 rounds to 402 and is stored as 4.02.
                    totalDistance = (double)Math.round( (totalDistance*miles2meters*trueDistance)/1000 * 100 ) / 100;
                    pr.setPathRequestDistance(totalDistance);
                    pr.setPathRequestArrivalLongLat(pathInstructions[0]);
                    DatabaseManager.getEntityManager(context).persist(pr);
                }
            }
        } else {
            pr.setPathRequestErrorCode((int) data.getReceivedDataStatus());
            DatabaseManager.getEntityManager(context).persist(pr);
        }
    }

    @Override
    public final void onDataFailed(ReceivedData data, Context context) {
        // Do nothing
    }
}
