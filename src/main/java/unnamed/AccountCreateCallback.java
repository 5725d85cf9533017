/*
 * Forwards the result of an account-creation network call. A successful response body, whatever
 * its status code, goes to MessageHandler.onAccountCreate with the stored context and listener.
 * Any failure reports an authentication failure instead.
 */
package unnamed;

import android.content.Context;

final class AccountCreateCallback extends CallbackBase {
    private Context context;
    private AccountAddListener listener;

    AccountCreateCallback(Context context, AccountAddListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int status, String s) {
        MessageHandler.onAccountCreate(context, listener, s);
    }

    @Override
    public void onFailure(Throwable t) {
        listener.onAuthFailed();
    }
}
