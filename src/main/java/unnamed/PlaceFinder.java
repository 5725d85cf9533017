/*
 * Sends place searches and handles their replies. sendFindRequest queues a command "x s lat,lon
 * radius type" and stores a FindRequest row tied to the request id, together with a history entry.
 * onDataReceived later parses the reply into one FindResult per line, each linked to that row. The
 * other static methods read and update those rows, and turn a result's coordinates into a distance
 * text or a bearing for display. A unit preference in shared preferences picks metric or imperial
 * labels.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.FindRequest;
import com.syvetec.android.library.bebound.database.FindResult;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceFinder extends ResponseHandler {
  /**
   * Subtracts the bearing to the place from the heading; Java's % keeps the sign of its left
   * operand, so a heading of 10 and a bearing of 90 give -80, not 280.
   */
  public static long getRelativeBearing(FindResult result, double heading, double currentLatitude, double currentLongitude) {
    return (long)((heading - bearingBetween(currentLatitude, currentLongitude, result.getFindResultPlaceLatitude(), result.getFindResultPlaceLongitude())) % 360.f);
  }

  public static String formatDistance(Context context, FindResult result, double currentLatitude, double currentLongitude) {
    double pointLatitude = result.getFindResultPlaceLatitude();
    double pointLongitude = result.getFindResultPlaceLongitude();
    // haversine distance in meters
    double dLat = Math.toRadians(pointLatitude - currentLatitude);
    double dLong = Math.toRadians(pointLongitude - currentLongitude);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
        Math.cos(Math.toRadians(currentLatitude)) * Math.cos(Math.toRadians(pointLatitude)) *
            Math.sin(dLong / 2) * Math.sin(dLong / 2);
    double c = 2 * Math.asin(Math.sqrt(a));
    // c is the central angle in radians; multiplying by 6371000 m gives the arc length, rounded to
    // whole meters.
    long distance = Math.round(6371000 * c);

    int distanceFactor = 1000;

    String unit = getDistanceUnit(context);
    // Only a small-unit string equal to ft switches to feet: meters are scaled by 3.2809 and
    // truncated, and the divisor for the large unit becomes 5280.
    if(unit.equals("ft")) {
      distanceFactor = 5280;
      distance = (int)(distance * 3.2809);
    }

    // Above 1000 small units, the value is divided and shown with one decimal and the large-unit
    // label chosen by the same preference; otherwise it is a whole number with the small unit. For
    // example, 2345 m gives 2.3 plus the kilometers label, 800 m gives 800 plus the meters label,
    // and 1000 m in feet is 3280, shown as 0.6 plus the miles label.
    return distance > 1000 ? String.format(Locale.US, "%.1f %s", (double)distance / distanceFactor, context.getSharedPreferences("BeboundPreferences", 0).getBoolean("isUsingCelsius", context.getString(Strings.default_unit_system).equals("metric")) ? context.getString(Strings.unit_kilometers) : context.getString(Strings.unit_miles)) : String.valueOf(distance).concat(" ").concat(getDistanceUnit(context));
  }

  /**
   * Initial great-circle bearing from the current point to the destination, in whole degrees from
   * 0 to 359, with 0 toward north.
   */
  public static long bearingBetween(double currentLatitude, double currentLongitude, double destinationLatitude, double destinationLongitude) {
    // Each factor is pi/180, which turns degrees into radians.
    double lat1 = 0.017453292519943295D * currentLatitude;
    double lat2 = 0.017453292519943295D * destinationLatitude;
    double dLon = 0.017453292519943295D * (destinationLongitude - currentLongitude);
    double y = Math.sin(dLon) * Math.cos(lat2);
    double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
    // Adding 360 before the modulo maps atan2's -180 to 180 range onto 0 to 359. For example, from
    // (0,0) to (0,1), y is positive and x is 0, so atan2 gives pi/2, which is 90 degrees, and 450
    // % 360 = 90.
    long brng = (int)Math.round(360.0D + 180.0D * Math.atan2(y, x) / 3.141592653589793D) % 360;

    return brng;
  }

  public static Request sendFindRequest(Context context, double currentLatitude, double currentLongitude, String typeQuery) {
    // This fixed radius is both sent in the command and stored on the row.
    short radius = 500;

    // Locale.US keeps the decimal point a dot, and %f prints six decimals, so 10.5, -3.25 and type
    // bar become "x s 10.500000,-3.250000 500 bar". The leading x is the key that ResponseHandler
    // maps to this class, and this class's name is passed along with the bytes.
    Request request = RequestDispatcher.createRequest(context, String.format(Locale.US, "x s %f,%f %d %s", currentLatitude, currentLongitude, radius, typeQuery).getBytes(), PlaceFinder.class.getName(), null);

    FindRequest findRequest = new FindRequest(context);
    findRequest.setFindRequestRequestId(request.getRequestId());
    findRequest.setFindRequestLatitude(currentLatitude);
    findRequest.setFindRequestLongitude(currentLongitude);
    findRequest.setFindRequestRadius(radius);
    findRequest.setFindRequestType(typeQuery);
    // The row starts with no response and no error; onDataReceived sets both flags later.
    findRequest.setFindRequestHasError(false);
    findRequest.setFindRequestHasResponse(false);
    findRequest.setFindRequestIsHistory(true);
    findRequest.setFindRequestIsFavorite(false);

    DatabaseManager.getEntityManager(context).persist(findRequest);

    // The history entry stores the FindRequest id as text and starts with notification off;
    // markHistoryNotified in onDataReceived turns it on.
    ResponseHandler.saveHistoryByResource(context, request.getRequestId(), (short)11, Strings.find_history_text, (short)6, String.valueOf(findRequest.getFindRequestId()), Strings.find_notification_text, false, false);

    return request;
  }

  public static FindRequest getFindRequest(Context context, long requestId) {
    return (FindRequest)DatabaseManager.getEntityManager(context).getRepository(FindRequest.class).findOneBy(new Where("findRequestRequestId", requestId), null);
  }

  public static ResultList getFindResults(Context context, long findRequestId) {
    return DatabaseManager.getEntityManager(context).getRepository(FindResult.class).findBy(new Where("findResultFindRequestId", findRequestId), null);
  }

  public static void setFavorite(Context context, FindResult result, boolean value) {
    result.setFindResultIsFavorite(value);
    DatabaseManager.getEntityManager(context).persist(result);
  }

  public static FindResult getFindResult(Context context, long findResultId) {
    return (FindResult)DatabaseManager.getEntityManager(context).getRepository(FindResult.class).findOneById(findResultId);
  }

  /**
   * The preference's default follows the default_unit_system resource: when that resource is
   * metric, meters are used unless the user stored false.
   */
  private static String getDistanceUnit(Context context) {
    return context.getSharedPreferences("BeboundPreferences", 0).getBoolean("isUsingCelsius", context.getString(Strings.default_unit_system).equals("metric")) ? context.getString(Strings.unit_meters) : context.getString(Strings.unit_feet);
  }

  @Override
  public void onDataReceived(ReceivedData receivedData, Context context) {
    // Looked up by the request id that sendFindRequest stored on the row.
    FindRequest findRequest = (FindRequest)DatabaseManager.getEntityManager(context).getRepository(FindRequest.class).findOneBy(new Where("findRequestRequestId", receivedData.getReceivedDataRequestId()), null);

    String data = new String(receivedData.getReceivedDataContent());

    // Each result is one line of the form name;address[,city];lat,lon ending in CR or LF; both
    // coordinates need a dot, and a last line without a line end is not matched.
    Pattern pattern = Pattern.compile("([^;]+);([^,]+),{0,1}([^;]*);([-]{0,1}[\\d]*\\.[\\d]*),([-]{0,1}[\\d]*\\.[\\d]*)[\\r\\n]+");
    Matcher matcher = pattern.matcher(data);
    while(matcher.find()) {
      FindResult result = new FindResult(context);
      result.setFindResultFindRequestId(findRequest.getFindRequestId());
      result.setFindResultPlaceName(matcher.group(1));
      result.setFindResultPlaceAddress(matcher.group(2));
      // The city falls back to the address when blank, and a non-blank city is kept untrimmed:
      // "Cafe;1 Main St, Springfield;10.5,-3.25" gives address "1 Main St" and the city "
      // Springfield" with its leading space.
      result.setFindResultPlaceCity(matcher.group(3).trim().equals("") ? matcher.group(2) : matcher.group(3));
      result.setFindResultPlaceLatitude(Double.parseDouble(matcher.group(4)));
      result.setFindResultPlaceLongitude(Double.parseDouble(matcher.group(5)));
      result.setFindResultPlaceType(findRequest.getFindRequestType());
      result.setFindResultIsFavorite(false);
      DatabaseManager.getEntityManager(context).persist(result);
    }

    // The flags are set after all results are stored, and the results are kept even when the
    // status is non-zero.
    findRequest.setFindRequestHasResponse(true);
    findRequest.setFindRequestHasError(receivedData.getReceivedDataStatus() != 0);
    DatabaseManager.getEntityManager(context).persist(findRequest);

    ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());
  }

  @Override
  public void onDataFailed(ReceivedData receivedData, Context context) {
  }
}
