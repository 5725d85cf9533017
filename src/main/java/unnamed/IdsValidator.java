/*
 * Requires an ids array and checks every element for an id key whose value is zero or more and not
 * 2147483647. An empty array passes without any checks.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IdsValidator implements ValidationStep {
    IdsValidator(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws JSONException, SemanticValidationException {
        JSONObject json = responseValidator.parser.output;
        ResponseValidator.requireKeys(json, new String[]{"ids"});
        JSONArray items = json.getJSONArray("ids");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ResponseValidator.requireKeys(item, new String[]{"id"});
            long id = item.getLong("id");
            // The comparison is done on a long, so an id such as 2147483648 is accepted.
            if (id < 0 || id == Integer.MAX_VALUE) {
                ResponseValidator.throwSemanticError("id", "incorrect id value : " + id);
            }
        }
    }
}
