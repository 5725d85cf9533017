/*
 * Handles the reply to a flight status request. It finds the stored flight by the reply's request
 * id and parses the reply text with one regular expression. It then either fills the flight's
 * airport, time, duration, terminal and gate fields or flags the flight as an error. Both outcomes
 * persist the flight and then mark the matching history entry so it will notify. An unknown
 * request id leaves the flight and the history entry untouched.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.Flight;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.brilazo.androidorm.Where;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlightStatusHandler extends ResponseHandler {
  @Override
  public void onDataReceived(ReceivedData receivedData, Context context) {
    long requestId = receivedData.getReceivedDataRequestId();

    // The reply is tied to its flight only through the request id it carries; with no such flight
    // the reply is dropped and no history entry is marked.
    Where where = new Where("flightRequestId", requestId);
    Flight flight = (Flight)DatabaseManager.getEntityManager(context).getRepository(Flight.class).findOneBy(where, null);

    if(flight == null) {
      return;
    }

    String data = new String(receivedData.getReceivedDataContent());

    // The expected reply is seven newline-separated lines: departure code (3 or 4 characters) and
    // name, then arrival code and name, then departure and arrival times as five two-digit fields
    // yymmddhhmm followed by whitespace and a zone word, then an hh:mm duration, then departure
    // and arrival terminal and gate, each pair split by dashes or spaces and each part possibly
    // empty.
    Pattern pattern = Pattern.compile("([\\W\\w]{3,4}) ([\\W\\w]+)\\n([\\W\\w]{3,4}) ([\\W\\w]+)\\n(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})\\s([A-Za-z0-9]+)\\n(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})\\s([A-Za-z0-9]+)\\n(\\d{2}\\:\\d{2})\\n([a-zA-Z0-9]*)[-\\s]*([a-zA-Z0-9]*)\\n([a-zA-Z0-9]*)[-\\s]*([a-zA-Z0-9]*)");
    Matcher matcher = pattern.matcher(data);
    // matches() needs the whole text to fit the pattern, so trailing text fails too; a non-zero
    // status counts as an error even when the text matches, and this path does not set the history
    // flag that the success path sets.
    if(!matcher.matches() || receivedData.getReceivedDataStatus() != 0) {
      flight.setFlightDateReceived(new Date());
      flight.setFlightIsError(true);
      flight.setFlightHasBeenReceived(true);
      flight.setFlightHasBeenCancelled(false);
      DatabaseManager.getEntityManager(context).persist(flight);

      ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());

      return;
    }

    String departureAirportName = matcher.group(2);
    String arrivalAirportName = matcher.group(4);

    String departureAirportCode = matcher.group(1);
    String arrivalAirportCode = matcher.group(3);

    // The reply gives two-digit years, so 2000 is added to each.
    int departureYear = Integer.parseInt(matcher.group(5), 10) + 2000;
    int departureMonth = Integer.parseInt(matcher.group(6), 10);
    int departureDay = Integer.parseInt(matcher.group(7), 10);
    int departureHour = Integer.parseInt(matcher.group(8), 10);
    int departureMinute = Integer.parseInt(matcher.group(9), 10);
    String departureTimezone = matcher.group(10);

    int arrivalYear = Integer.parseInt(matcher.group(11), 10) + 2000;
    int arrivalMonth = Integer.parseInt(matcher.group(12), 10);
    int arrivalDay = Integer.parseInt(matcher.group(13), 10);
    int arrivalHour = Integer.parseInt(matcher.group(14), 10);
    int arrivalMinute = Integer.parseInt(matcher.group(15), 10);
    String arrivalTimezone = matcher.group(16);

    String duration = matcher.group(17);

    String departureTerminal = matcher.group(18);
    String departureGate = matcher.group(19);
    String arrivalTerminal = matcher.group(20);
    String arrivalGate = matcher.group(21);

    flight.setFlightDateReceived(new Date());
    flight.setFlightDepartureAirportName(departureAirportName);
    flight.setFlightArrivalAirportName(arrivalAirportName);
    flight.setFlightDepartureAirportCode(departureAirportCode);
    flight.setFlightArrivalAirportCode(arrivalAirportCode);
    // %02d pads month, day, hour and minute back to two digits, so hour 9 and minute 5 end as
    // ...0905 and the stored value is a 12-digit yyyymmddhhmm string.
    flight.setFlightDepartureDatetime(String.format(Locale.US, "%d%02d%02d%02d%02d", departureYear, departureMonth, departureDay, departureHour, departureMinute));
    flight.setFlightDepartureTimezone(departureTimezone);
    flight.setFlightArrivalDatetime(String.format(Locale.US, "%d%02d%02d%02d%02d", arrivalYear, arrivalMonth, arrivalDay, arrivalHour, arrivalMinute));
    flight.setFlightArrivalTimezone(arrivalTimezone);
    flight.setFlightDuration(duration);
    flight.setFlightDepartureTerminal(departureTerminal);
    flight.setFlightDepartureGate(departureGate);
    flight.setFlightArrivalTerminal(arrivalTerminal);
    flight.setFlightArrivalGate(arrivalGate);

    flight.setFlightHasBeenReceived(true);
    flight.setFlightIsHistory(true);
    flight.setFlightHasBeenCancelled(false);

    DatabaseManager.getEntityManager(context).persist(flight);

    ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());
  }

  /**
   * A failed delivery leaves the flight unchanged.
   */
  @Override
  public void onDataFailed(ReceivedData receivedData, Context context) {
  }
}
