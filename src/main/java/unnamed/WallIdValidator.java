/*
 * Checks the decoded post-write output. The "wallId" key must exist and must not be negative, or a
 * semantic error is reported; zero and all positive ids pass.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class WallIdValidator implements ValidationStep
{
    WallIdValidator(FacebookDataHandler dataHandler)
    {

    }

    @Override
    public final void execute(ResponseValidator responseValidator)
            throws JSONException, SemanticValidationException
    {
        JSONObject parsedResponse = responseValidator.parser.output;
        ResponseValidator.requireKeys(parsedResponse, new String[]{"wallId"});

        if (parsedResponse.getLong("wallId") < 0L) {
            ResponseValidator.throwSemanticError("wallId", "incorrect value : " + parsedResponse.getInt("wallId"));
        }
    }
}
