package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.Mailfolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mail helpers: the mailbox an email belongs to, and the OAuth sign-in of mail accounts. The code
 * that the sign-in page hands back is exchanged for tokens (type 1 Google, 2 Microsoft, 3 Yahoo),
 * then the account's address is read and passed to the listener with the refresh token.
 */
public final class MessageHandler {
	private static final String CLIENT_ID = "YOUR_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

	private static final String GOOGLE_TOKEN_URL = "https://accounts.google.com/o/oauth2/token";
	private static final String GOOGLE_REDIRECT_URI = "http://www.redirect.example/";
	private static final String GOOGLE_USERINFO_URL = "https://www.googleapis.com/oauth2/v1/userinfo?access_token=";

	private static final String LIVE_TOKEN_URL = "https://login.live.com/oauth20_token.srf";
	private static final String LIVE_REDIRECT_URI = "https://login.live.com/oauth20_desktop.srf";
	private static final String LIVE_ME_URL = "https://apis.live.net/v5.0/me?access_token=";

	private static final String YAHOO_TOKEN_URL = "https://api.login.yahoo.com/oauth2/get_token";
	private static final String YAHOO_REDIRECT_URI = "oob";
	private static final String YAHOO_USERINFO_URL = "https://api.login.yahoo.com/openid/v1/userinfo?access_token=";

	private MessageHandler() {
	}

	/**
	 * Local id of the mailbox holding the email, through its folder; -1 when the email or its
	 * folder is not stored.
	 */
	public static long getMailboxIdOfEmail(Context context, long emailId) {
		Email email = Email.findEmailWithEmailId(context, emailId);
		if (email == null) {
			return -1;
		}
		Mailfolder folder = Mailfolder.findMailfolderWithMailfolderId(context, email.getEmailMailfolderId());
		return folder != null ? folder.getMailfolderMailboxId() : -1;
	}

	/**
	 * The value of the "code" parameter of a redirect URL, or null when it has none.
	 */
	public static String parseAuthCode(String url) {
		Matcher matcher = Pattern.compile("[?&#]code=([^&#]+)").matcher(url);
		if (matcher.find()) {
			try {
				return java.net.URLDecoder.decode(matcher.group(1), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return matcher.group(1);
			}
		}
		return null;
	}

	/** Google account. */
	public static void linkAccountOfType1(Context context, String authCode, AccountAddListener listener) {
		post(GOOGLE_TOKEN_URL, tokenRequest(authCode, GOOGLE_REDIRECT_URI), new AccountCreateCallback(context, listener));
	}

	/** Microsoft account. */
	public static void linkAccountOfType2(Context context, String authCode, AccountAddListener listener) {
		post(LIVE_TOKEN_URL, tokenRequest(authCode, LIVE_REDIRECT_URI), new AccountLoginCallback(context, listener));
	}

	/** Yahoo account. */
	public static void linkAccountOfType3(Context context, String authCode, AccountAddListener listener) {
		post(YAHOO_TOKEN_URL, tokenRequest(authCode, YAHOO_REDIRECT_URI), new AccountCreateCallback(context, listener));
	}

	/**
	 * Token answer of Google or Yahoo (Yahoo's carries "xoauth_yahoo_guid"): the address is read
	 * from the provider's user info.
	 */
	static void onAccountCreate(Context context, AccountAddListener listener, String response) {
		try {
			JSONObject json = new JSONObject(response);
			String accessToken = json.getString("access_token");
			String refreshToken = json.optString("refresh_token", accessToken);
			String userInfoUrl = json.has("xoauth_yahoo_guid") ? YAHOO_USERINFO_URL : GOOGLE_USERINFO_URL;
			get(userInfoUrl + URLEncoder.encode(accessToken, "UTF-8"), new RegexEmailCallback(listener, refreshToken));
		} catch (JSONException e) {
			listener.onAuthFailed();
		} catch (UnsupportedEncodingException e) {
			listener.onAuthFailed();
		}
	}

	/**
	 * Token answer of Microsoft: the address is read from the Live profile ("emails.account").
	 */
	static void onAccountLogin(Context context, AccountAddListener listener, String response) {
		try {
			JSONObject json = new JSONObject(response);
			String accessToken = json.getString("access_token");
			String refreshToken = json.optString("refresh_token", accessToken);
			get(LIVE_ME_URL + URLEncoder.encode(accessToken, "UTF-8"), new JsonEmailCallback(listener, refreshToken));
		} catch (JSONException e) {
			listener.onAuthFailed();
		} catch (UnsupportedEncodingException e) {
			listener.onAuthFailed();
		}
	}

	private static String tokenRequest(String authCode, String redirectUri) {
		try {
			return "code=" + URLEncoder.encode(authCode, "UTF-8")
					+ "&client_id=" + URLEncoder.encode(CLIENT_ID, "UTF-8")
					+ "&client_secret=" + URLEncoder.encode(CLIENT_SECRET, "UTF-8")
					+ "&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8")
					+ "&grant_type=authorization_code";
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void post(String url, String body, CallbackBase callback) {
		send(url, body, callback);
	}

	private static void get(String url, CallbackBase callback) {
		send(url, null, callback);
	}

	/**
	 * Runs the call on its own thread (HttpClient) and hands the answer to the callback on the main
	 * thread: the body on a 2xx status, else a failure.
	 */
	private static void send(final String url, final String body, final CallbackBase callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new HttpClient().execute(url, "application/x-www-form-urlencoded", body == null ? null : body.getBytes(Charset.forName("UTF-8")), callback, null);
			}
		}).start();
	}
}
