/*
 * Watches the pages an embedded WebView loads during a Twitter OAuth sign-in and reports the
 * outcome to an AccountAddListener. Every URL goes through handleOAuthUrl, both before navigation
 * and after each page finishes. It pulls the token and secret from a callback URL, or signals an
 * error or failure. onPageFinished also restarts the flow at the OAuth entry URL from
 * TwitterManager when certain intermediate pages appear. The listener is told when each load
 * starts and ends.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Client pour l'OAuth de Twitter
 */
final class OAuthWebViewClient extends WebViewClient {

    private AccountAddListener oauthHandler;
    private Context context;
    /**
     * Holds the URL of the previous finished page. It lets onPageFinished tell when the authorize
     * page has loaded twice in a row.
     */
    private String lastUrl = null;

    /**
     * Instancier un client
     *
     * @param handler L'handler pour l'OAuth
     * @param context context
     */
    OAuthWebViewClient(AccountAddListener handler, Context context) {
        super();
        this.oauthHandler = handler;
        this.context = context;
    }

    /**
     * Cet appel vérifie si une URL vient
     * d'être appelée par le navigateur et
     * appelle tout de suite l'handler si
     * cette URL a pour but de renvoyer des
     * informations suite à l'OAuth
     *
     * @param url     L'URL à tester
     * @param handler L'OAuthHandler
     * @return boolean
     */
    private static boolean handleOAuthUrl(String url, AccountAddListener handler) {
        // A callback URL is recognised by the secret parameter. The pattern then needs oauth_token
        // immediately followed by oauth_token_secret:
        // "x?oauth_token=abc&oauth_token_secret=def&y=1" gives "abc" and "def".
        if (url.contains("oauth_token_secret=")) {
            Pattern oauthCodePattern = Pattern.compile("^[\\W\\w]+oauth_token=([^&]+)&oauth_token_secret=([^&]+)[\\w\\W]*$");
            Matcher matcher = oauthCodePattern.matcher(url);
            String[] oauthCode = null;
            if (matcher.find()) {
                oauthCode = new String[]{matcher.group(1), matcher.group(2)};
            }
            AppUtils.log(Log.INFO, TwitterManager.class.getSimpleName(), "oauthCode is " + ((oauthCode != null) ? "not null" : "null"));
            if (oauthCode != null) {
                AppUtils.log(Log.INFO, TwitterManager.class.getSimpleName(), "Sending on success");
                // finish is called before the token pair is handed over.
                handler.finish();
                handler.onEmailFound(oauthCode[0], oauthCode[1]);
            } else {
                // The secret marker was present but the pattern did not match, for example when
                // the parameters appear in the other order.
                handler.onAuthFailed();
            }
        } else if (url.contains("error=")) {
            handler.onAuthError();
            handler.finish();
        } else {
            // false tells shouldOverrideUrlLoading that this URL is not an OAuth result and should
            // be loaded normally.
            return false;
        }
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppUtils.log(Log.INFO, TwitterManager.class.getSimpleName(), "Loading url : ".concat(url));
        oauthHandler.onLoadStarted();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // && binds tighter than ||, so the sessions page always triggers a reload of the OAuth
        // URL. The authorize page triggers it only when it equals the previous finished URL.
        if (url.equals("https://twitter.com/intent/sessions")
                || url.equals("https://api.twitter.com/oauth/authorize") && lastUrl != null && url.equals(lastUrl)) {
            view.loadUrl(TwitterManager.getOAuthUrl(context));
        }
        // Updated after the comparison above, so the check always compares against the page before
        // this one.
        lastUrl = url;
        // The return value is ignored here; a callback URL that finishes loading still notifies
        // the listener.
        handleOAuthUrl(url, oauthHandler);
        AppUtils.log(Log.INFO, TwitterManager.class.getSimpleName(), "Load of url : ".concat(url).concat(" finished"));
        oauthHandler.onLoadFinished();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView never navigates by itself. Ordinary URLs are loaded
        // explicitly into the same view, while OAuth result URLs are consumed and never loaded.
        if (!handleOAuthUrl(url, oauthHandler)) {
            view.loadUrl(url);
        }
        return true;
    }
}
