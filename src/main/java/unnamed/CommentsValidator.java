/*
 * Validates a comments response in two stages: first the top-level counts, then each object of the
 * comments array in array order. Each comment object must carry all five keys before any of its
 * values are read. Each check passes the offending key and value to throwSemanticError.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentsValidator implements ValidationStep {
    CommentsValidator(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws JSONException, SemanticValidationException {
        JSONObject json = responseValidator.parser.output;
        ResponseValidator.requireKeys(json, new String[]{"comments", "likesCount", "commentsCount"});
        // Integer.MAX_VALUE fails as well as negatives, so the accepted range is 0 to 2147483646.
        if (json.getInt("likesCount") < 0 || json.getInt("likesCount") == Integer.MAX_VALUE) {
            ResponseValidator.throwSemanticError("likesCount", "incorrect value : " + json.getInt("likesCount"));
        }
        if (json.getInt("commentsCount") < 0 || json.getInt("commentsCount") == Integer.MAX_VALUE) {
            ResponseValidator.throwSemanticError("commentsCount", "incorrect value : " + json.getInt("commentsCount"));
        }
        JSONArray items = json.getJSONArray("comments");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Requiring all five keys first means a missing crTime is reported by requireKeys
            // rather than by getLong.
            ResponseValidator.requireKeys(item, new String[]{"fromShortId", "fromName", "crTime", "likesCount", "comment"});
            long shortId = item.getLong("fromShortId");
            // fromShortId is read as a long, so only negatives and exactly 2147483647 fail. A
            // value such as 3000000000 passes this comparison.
            if (shortId < 0 || shortId == Integer.MAX_VALUE) {
                ResponseValidator.throwSemanticError("fromShortId", "incorrect fromShortId value : " + shortId);
            }
            // The year is read in the default time zone. A crTime before 2004 or later than the
            // current clock fails.
            Calendar instance = Calendar.getInstance();
            long crTime = item.getLong("crTime");
            instance.setTimeInMillis(crTime);
            if (instance.get(Calendar.YEAR) < 2004 || crTime > System.currentTimeMillis()) {
                ResponseValidator.throwSemanticError("crTime", "crTime value is OutOfRange : " + crTime + " : " + new Date(crTime).toString());
            }
            // A comment's own likesCount is checked only for being negative, so Integer.MAX_VALUE
            // passes here, unlike the top-level count.
            if (item.getInt("likesCount") < 0) {
                ResponseValidator.throwSemanticError("likesCount", "likesCount value < 0 : " + item.getInt("likesCount"));
            }
            // An empty comment string fails. The message names the author through fromName, which
            // requireKeys above has already made sure is present.
            if (item.getString("comment").length() == 0) {
                ResponseValidator.throwSemanticError("comment", "comment from " + item.getString("fromName") + " has empty content");
            }
        }
    }
}
