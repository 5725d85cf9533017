/*
 * Hosts a WebView that loads a sign-in URL with a caller-supplied WebViewClient, after clearing
 * all cookies so no earlier session carries over. newInstance stores url and client in plain
 * fields rather than fragment arguments, so they exist only on that instance. OAuthTouchListener
 * works on the package-visible webView field.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.be.djezzy.R;

public final class OAuthFragment extends BaseMenuFragment {
	private String url;
	private WebViewClient client;
	WebView webView;

	public static OAuthFragment newInstance(AccountAddListener paramAccountAddListener,String url, WebViewClient client) {
		OAuthFragment fragment = new OAuthFragment();
		fragment.url = url;
		fragment.client = client;
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,ViewGroup paramViewGroup, Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.smm_oauth_form, paramViewGroup, false);
	}

	@Override
	public final void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		this.webView = ((WebView) getView().findViewById(R.id.wv_oauth));

		// CookieSyncManager must exist before cookie calls on older platform versions, so it is
		// created ahead of removeAllCookie.
		CookieSyncManager.createInstance(getActivity());
		CookieManager.getInstance().removeAllCookie();

		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.loadUrl(url);
		this.webView.setWebViewClient(client);
		// Focus is requested so form fields in the loaded page can take keyboard input.
		this.webView.requestFocus(View.FOCUS_DOWN);
		
		this.webView.setOnTouchListener(new OAuthTouchListener(this));
	}

	/**
	 * Loads a fixed authorization URL into the WebView, but only once onActivityCreated has
	 * assigned the field. Before that, nothing loads.
	 */
	@Override
	public final void loadAuthPage() {
		super.loadAuthPage();
		if (this.webView != null) {
			this.webView.loadUrl("https://accounts.google.com/o/oauth2/auth?client_id=YOUR_CLIENT_ID.apps.googleusercontent.com&response_type=code&scope=https%3A%2F%2Fmail.google.com%2F+https%3A%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo.email&redirect_uri=http%3A%2F%2Fwww.oauth-redirect.example%2F&access_type=offline&approval_prompt=force");
		}
	}
}
