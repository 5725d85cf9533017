/*
 * Checks every entry of the messages array. Each entry needs time, direction and message keys, a
 * time between the start of 2004 and the current clock, and a direction of 60 or 62. The message
 * text is only required to exist, so an empty string passes.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessagesValidator implements ValidationStep {
    MessagesValidator(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws JSONException, SemanticValidationException {
        JSONObject json = responseValidator.parser.output;
        ResponseValidator.requireKeys(json, new String[]{"messages"});
        JSONArray items = json.getJSONArray("messages");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ResponseValidator.requireKeys(item, new String[]{"time", "direction", "message"});
            // For example, a time of 1000 lands in 1969 or 1970 depending on the zone, which is
            // before 2004 either way, so it fails. A time one second ahead of the clock fails the
            // second comparison.
            long time = item.getLong("time");
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(time);
            // The year is read in the default time zone. Times before 2004 or later than the
            // current clock fail.
            if (instance.get(Calendar.YEAR) < 2004 || time > System.currentTimeMillis()) {
                ResponseValidator.throwSemanticError("time", "time value is OutOfRange : " + time + " : " + new Date(time).toString());
            }
            // Direction is encoded as '>' (62) or '<' (60)
            int direction = item.getInt("direction");
            if (direction != 62 && direction != 60) {
                ResponseValidator.throwSemanticError("direction", "direction has a wrong value : " + direction);
            }
        }
    }
}
