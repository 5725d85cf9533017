/*
 * Watches a Facebook login flow in a WebView for a URL carrying an access token. Both the
 * page-start hook and the navigation hook detect the token and wait 250 ms. They then store it on
 * the connected user with connect progress 1 and persist that user, before passing the token to
 * the listener and finishing. Load start and finish are passed on to the listener, error URLs end
 * the flow, and other navigations are loaded in the same view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvetec.android.library.bebound.database.User;

import java.util.concurrent.TimeUnit;

final class FacebookAuthClient extends WebViewClient {
    private Context context;
    private AccountAddListener listener;

    FacebookAuthClient(Context context, AccountAddListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // The same token handling is repeated in shouldOverrideUrlLoading, so it runs whichever
        // hook receives the token URL. Load start is signalled only for pages without a token.
        if (url.contains("access_token=")) {
            final String token = FacebookRequestHandler.extractAccessToken(url);

            try {
                // If this sleep is interrupted, the token is neither stored nor reported, and the
                // listener is not finished.
                TimeUnit.MILLISECONDS.sleep(250L);

                if (token != null) {
                    User user = User.getConnectedUser(context);
                    user.setUserFacebookAccessToken(token);
                    user.setUserFacebookConnectProgress((short) 1);
                    DatabaseManager.getEntityManager(context).persist(user);

                    // Call callback
                    listener.onTokenReceived(token);

                    listener.finish();
                } else {
                    listener.onAuthFailed();
                }
            } catch (InterruptedException e) {}
        } else {
            listener.onLoadStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        listener.onLoadFinished();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("access_token=")) {
            final String token = FacebookRequestHandler.extractAccessToken(url);

            try {
                TimeUnit.MILLISECONDS.sleep(250L);

                if (token != null) {
                    User user = User.getConnectedUser(context);
                    user.setUserFacebookAccessToken(token);
                    user.setUserFacebookConnectProgress((short) 1);
                    DatabaseManager.getEntityManager(context).persist(user);

                    // Call callback
                    listener.onTokenReceived(token);

                    listener.finish();
                } else {
                    listener.onAuthFailed();
                }
            } catch (InterruptedException e) {}
        } else if (url.contains("error=")) {
            listener.onAuthError();
            listener.finish();
        } else {
            view.loadUrl(url);
        }

        // Returning true keeps every navigation inside this client, which loads non-token,
        // non-error URLs itself.
        return true;
    }
}
