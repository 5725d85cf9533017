/*
 * Checks a likes response. Both counters must lie between 0 and 2147483646. Each liker needs
 * fromShortId and fromName, and fromShortId must be zero or more and not 2147483647.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LikesValidator implements ValidationStep {
    LikesValidator(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws JSONException, SemanticValidationException {
        JSONObject json = responseValidator.parser.output;
        ResponseValidator.requireKeys(json, new String[]{"likes", "likesCount", "commentsCount"});
        if (json.getInt("likesCount") < 0 || json.getInt("likesCount") == Integer.MAX_VALUE) {
            ResponseValidator.throwSemanticError("likesCount", "incorrect value : " + json.getInt("likesCount"));
        }
        if (json.getInt("commentsCount") < 0 || json.getInt("commentsCount") == Integer.MAX_VALUE) {
            ResponseValidator.throwSemanticError("commentsCount", "incorrect value : " + json.getInt("commentsCount"));
        }
        JSONArray items = json.getJSONArray("likes");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ResponseValidator.requireKeys(item, new String[]{"fromShortId", "fromName"});
            long shortId = item.getLong("fromShortId");
            // fromShortId is a long, so above zero only the single value 2147483647 is rejected,
            // and larger ids pass. fromName is only required to exist, so an empty name is
            // accepted.
            if (shortId < 0 || shortId == Integer.MAX_VALUE) {
                ResponseValidator.throwSemanticError("fromShortId", "incorrect fromShortId value : " + shortId);
            }
        }
    }
}
