/*
 * Routes the outcome of an account-login network call. The success body, whatever its status code,
 * goes to MessageHandler.onAccountLogin with the stored context and listener. Any thrown failure
 * becomes listener.onAuthFailed.
 */
package unnamed;

import android.content.Context;

final class AccountLoginCallback extends CallbackBase {
    private Context context;
    private AccountAddListener listener;

    AccountLoginCallback(Context context, AccountAddListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int status, String s) {
        MessageHandler.onAccountLogin(context, listener, s);
    }

    @Override
    public void onFailure(Throwable t) {
        listener.onAuthFailed();
    }
}
