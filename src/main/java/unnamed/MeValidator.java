/*
 * Validates the current user's profile fields. All five keys must be present, the short id must be
 * zero or more, and the name must be non-empty. meIsPage and the two picture URLs are only
 * required to exist; their values are not checked.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class MeValidator implements ValidationStep {
    MeValidator(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws JSONException, SemanticValidationException {
        JSONObject json = responseValidator.parser.output;
        ResponseValidator.requireKeys(json, new String[]{"meShortId", "meName", "meIsPage", "meProfilePicUrl", "meCoverPicUrl"});
        if (json.getLong("meShortId") < 0) {
            ResponseValidator.throwSemanticError("meShortId", "incorrect value : " + json.getInt("meShortId"));
        }
        if (json.getString("meName") == null || json.getString("meName").isEmpty()) {
            ResponseValidator.throwSemanticError("meName", "incorrect value  for meName");
        }
    }
}
