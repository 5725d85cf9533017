/*
 * Web view client for the login page. When a page finishes loading it hides the loading view and
 * shows the web view, and it sends plain http links to an external viewer.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvetec.android.bebound.AbstractLoginActivity;

public final class LoginWebViewClient extends WebViewClient {

	private View loadingView;
	private WebView webView;

	public LoginWebViewClient(AbstractLoginActivity activity, View loadingView,
			WebView webView) {
		this.loadingView = loadingView;
		this.webView = webView;
	}

	public void onPageFinished(WebView view, String url) {
		this.loadingView.setVisibility(View.GONE);
		AppUtils.showWebView(this.webView);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ((url != null) && (url.startsWith("http://"))) {
			view.getContext().startActivity(
					new Intent("android.intent.action.VIEW", Uri.parse(url)));

			return true;
		}
		return false;

	}

}
