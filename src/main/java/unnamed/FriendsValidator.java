/*
 * Validates the friends array one entry at a time in array order, matching the layout
 * FriendsBinaryEncoder writes. Every entry needs an id. Deletion entries, which carry only
 * toDelete and id, stop there, while all other entries must also have a non-empty name.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendsValidator implements ValidationStep {
    FriendsValidator(FacebookDataHandler handler) {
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
            // Failures are reported under fromId, not id. A negative id or exactly 2147483647
            // fails, while a larger long such as 2147483648 passes.
            if (id < 0 || id == Integer.MAX_VALUE) {
                ResponseValidator.throwSemanticError("fromId", "incorrect id value : " + id);
            }
            if (!item.optBoolean("toDelete", false)) {
                ResponseValidator.requireKeys(item, new String[]{"name"});
                if (item.getString("name").length() == 0) {
                    ResponseValidator.throwSemanticError("name", "friend with id " + id + " has empty name");
                }
                // The encoder writes hasPictureUrl only when a 2 byte followed the name. Without
                // it the flag defaults to false and pictureUrl is never required. An empty URL is
                // reported under the name key.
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
