/*
 * Drives a sign-in page inside a WebView, passing page load start and finish on to the listener
 * and intercepting every navigation. A URL carrying an authorization code is parsed and handed to
 * the link routine that matches the account type given at construction, and then the listener is
 * finished. Error URLs are reported and other URLs are loaded in the same view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthPageClient extends WebViewClient {
    private AccountAddListener listener;
    private int accountType;
    private Context context;

    AuthPageClient(AccountAddListener listener, int accountType, Context context) {
        super();
        this.listener = listener;
        this.accountType = accountType;
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        listener.onLoadStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        listener.onLoadFinished();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // contains matches anywhere in the URL, so any query holding code= counts as a redirect.
        // The code check runs before the error check, so a URL holding both takes this branch.
        if (url.contains("code=")) {
            final String authCode =  MessageHandler.parseAuthCode(url);

            // An unparsable code notifies failure but does not finish the listener. An account
            // type other than 1, 2 or 3 only logs, and neither notifies nor finishes.
            if(authCode != null) {
                if (accountType == 1) {
                    MessageHandler.linkAccountOfType1(context, authCode, listener);
                    listener.finish();
                } else if (accountType == 2) {
                    MessageHandler.linkAccountOfType2(context, authCode, listener);
                    listener.finish();
                } else if (accountType == 3) {
                    MessageHandler.linkAccountOfType3(context, authCode, listener);
                    listener.finish();
                } else AppLog.log(Log.ERROR, "EmailModule", "Account type unknown !");
            } else listener.onAuthFailed();
        } else if (url.contains("error=")) {
            listener.onAuthError();
            listener.finish();
        } else {
            //Load the url on the WebView
            view.loadUrl(url);
        }

        return true;
    }
}
