/*
 * Checks each entry of the friends array in the parsed output. Every entry needs an id in range.
 * Entries not flagged toDelete also need a non-empty name, and they need a non-empty pictureUrl
 * only when hasPictureUrl is true.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendsDiffValidator implements ValidationStep {
    FriendsDiffValidator(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws JSONException, SemanticValidationException {
        JSONObject json = responseValidator.parser.output;
        ResponseValidator.requireKeys(json, new String[]{"friends"});
        JSONArray items = json.getJSONArray("friends");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ResponseValidator.requireKeys(item, new String[]{"id"});
            long id = item.getLong("id");
            // The id is a long, so only negatives and exactly 2147483647 fail; 2147483648 passes.
            // Failures are reported under the key fromId.
            if (id < 0 || id == Integer.MAX_VALUE) {
                ResponseValidator.throwSemanticError("fromId", "incorrect id value : " + id);
            }
            // A missing toDelete counts as false, so only entries explicitly flagged for deletion
            // skip the name checks.
            if (!item.optBoolean("toDelete", false)) {
                ResponseValidator.requireKeys(item, new String[]{"name"});
                if (item.getString("name").length() == 0) {
                    ResponseValidator.throwSemanticError("name", "friend with id " + id + " has empty name");
                }
                // A missing hasPictureUrl also counts as false, in which case pictureUrl is never
                // looked up. An empty URL is reported under the name key.
                if (item.optBoolean("hasPictureUrl", false)) {
                    ResponseValidator.requireKeys(item, new String[]{"pictureUrl"});
                    if (item.getString("pictureUrl").length() == 0) {
                        ResponseValidator.throwSemanticError("name", "friend " + item.getString("name") + " has empty pictureUrl");
                    }
                }
            }
        }
    }
}
