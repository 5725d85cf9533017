/*
 * Extracts the account email at emails.account from a JSON response and passes it to the listener
 * with the token given at construction. Malformed JSON, a missing key or a failed call all report
 * an authentication failure.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonEmailCallback extends CallbackBase {
    private AccountAddListener listener;
    private String token;

    JsonEmailCallback(AccountAddListener listener, String token) {
        super();
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void onSuccess(int status, String s) {
        try {
            JSONObject jObject = new JSONObject(s);
            String email = jObject.getJSONObject("emails").getString("account");

            listener.onEmailFound(email, token);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onAuthFailed();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        listener.onAuthFailed();
    }
}
