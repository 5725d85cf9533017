/*
 * Requires likesCount and commentsCount in the parsed output and rejects either one when it is
 * negative, reporting the key and the value. No upper bound is checked, so Integer.MAX_VALUE
 * passes here, unlike in CommentsValidator and LikesValidator.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class CountsValidator implements ValidationStep {
    CountsValidator(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws JSONException, SemanticValidationException {
        JSONObject json = responseValidator.parser.output;
        ResponseValidator.requireKeys(json, new String[]{"likesCount", "commentsCount"});
        if (json.getInt("likesCount") < 0) {
            ResponseValidator.throwSemanticError("likesCount", "likesCount value < 0 : " + json.getInt("likesCount"));
        }
        if (json.getInt("commentsCount") < 0) {
            ResponseValidator.throwSemanticError("commentsCount", "commentsCount value < 0 : " + json.getInt("commentsCount"));
        }
    }
}
