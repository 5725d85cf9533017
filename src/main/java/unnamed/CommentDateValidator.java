/*
 * Checks the object the parser built for a comment date. Both counts must be zero or more, and
 * commentDate must fall between the start of 2004 and the current clock. Each failure is reported
 * through ResponseValidator.throwSemanticError with the key that broke the rule.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentDateValidator implements ValidationStep {
    CommentDateValidator(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws JSONException, SemanticValidationException {
        JSONObject json = responseValidator.parser.output;
        // Only the two counts are listed as required. If commentDate is absent, org.json's getLong
        // raises a JSONException instead of a semantic error.
        ResponseValidator.requireKeys(json, new String[]{"likesCount", "commentsCount"});
        if (json.getInt("likesCount") < 0) {
            ResponseValidator.throwSemanticError("likesCount", "likesCount value < 0 : " + json.getInt("likesCount"));
        }
        if (json.getInt("commentsCount") < 0) {
            ResponseValidator.throwSemanticError("commentsCount", "commentsCount value < 0 : " + json.getInt("commentsCount"));
        }
        Calendar instance = Calendar.getInstance();
        long commentDate = json.getLong("commentDate");
        instance.setTimeInMillis(commentDate);
        // The year is read in the default time zone. Dates before 2004 or later than now fail.
        if (instance.get(Calendar.YEAR) < 2004 || commentDate > System.currentTimeMillis()) {
            ResponseValidator.throwSemanticError("commentDate", "commentDate value is OutOfRange : " + commentDate + " : " + new Date(commentDate).toString());
        }
    }
}
