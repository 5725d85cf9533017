/*
 * Pulls the first "email" string value out of a response body with a regular expression and hands
 * it, with the stored token, to the listener. No match or a failed call reports an authentication
 * failure.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegexEmailCallback extends CallbackBase {
    private AccountAddListener listener;
    private String token;

    RegexEmailCallback(AccountAddListener listener, String token) {
        super();
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void onSuccess(int status, String s) {
        Matcher m = Pattern.compile("\"email\"[\\s]*:[\\s]*\"([^\"]+)").matcher(s);

        if (m.find()) {
            listener.onEmailFound(m.group(1), token);
        } else {
            listener.onAuthFailed();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        listener.onAuthFailed();
    }
}
