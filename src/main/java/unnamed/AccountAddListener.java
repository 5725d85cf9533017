package unnamed;

/**
 * Told by the OAuth web view clients how a connection in a web page goes: the page loads, a token
 * (Facebook) or an email address or token pair (mail, Twitter) is received, or it fails.
 */
public interface AccountAddListener {

	/** A page of the connection starts loading. */
	void onLoadStarted();

	/** A page of the connection has loaded. */
	void onLoadFinished();

	/** The access token was read from the redirection. */
	void onTokenReceived(String token);

	/** Two values were read from the redirection: an address and a token, or token and secret. */
	void onEmailFound(String first, String second);

	/** The redirection carried no usable answer. */
	void onAuthFailed();

	/** The service answered with an error (e.g. the user refused). */
	void onAuthError();

	/** The connection page is done and can be closed. */
	void finish();
}
