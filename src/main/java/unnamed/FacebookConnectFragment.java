package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

/**
 * Screen allowing the user to connect to Facebook. The user is given an OAuth page to authorize the application; the returned access token is then sent to complete the
 * connection.
 */
public final class FacebookConnectFragment extends FacebookBaseFragment implements AccountAddListener
{
	private ViewGroup			connectLayout;
	private ViewGroup			progressLayout;
	private ViewGroup			errorLayout;
	/**
	 * These ids are matched against incoming data in onDataReceived. They are for the connect
	 * request, the post-connect feed sync and the debug account lookup.
	 */
	private long				connectRequestId, syncRequestId, debugRequestId;
	private ProgressDialog		progressDialog;
	/**
	 * 0 shows the connect layout and any positive value shows progress. 1 is set when stored
	 * progress is resumed. 2 is set once a token is sent. 3 is set after a successful connect
	 * reply, while the feed syncs.
	 */
	private int					connectState = 0;
	/**
	 * Failed attempts since the last reset. The second failure clears the user's Facebook link.
	 */
	int failureCount;

	/** Used to test the application, allows one-click debug login. Should NOT be used in production */
	String						debugAccountToken;

	/**
	 * Create a new instance of this fragment
	 */
	public static FacebookConnectFragment newInstance()
	{
		// With this flag, finishConnect returns RESULT_OK and finishes the activity instead of
		// opening the feed. The flag also turns off refresh.
		final Bundle args = new Bundle();
		args.putBoolean("connectFacebookForResult", true);
		final FacebookConnectFragment fragment = new FacebookConnectFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_facebook2_connect, container, false);
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		connectLayout = (ViewGroup) findViewById2(R.id.layout_facebook_connect);
		progressLayout = (ViewGroup) findViewById2(R.id.layout_facebook_connect_progress);
		errorLayout = (ViewGroup) findViewById2(R.id.layout_facebook_connect_error);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(R.string.loading_title);
		progressDialog.setMessage(getString(R.string.loading_wait));
		progressDialog.setIndeterminate(true);

		errorLayout.setVisibility(View.GONE);

		AppUtils.trackScreen(getActivity(), "Be-Friends Screen");

		findViewById2(R.id.bt_facebook_connect).setOnClickListener(new FacebookConnectClickListener(this));
		findViewById2(R.id.bt_facebook_connect_resume).setOnClickListener(new FacebookResumeClickListener(this));

		// Every new view starts idle, with a fresh failure count.
		connectState = 0;
		failureCount = 0;

		final User currentUser = User.getConnectedUser(getActivity());

		// Resume connect progress
		if ((savedInstanceState == null) && (currentUser.getUserFacebookConnectProgress() != null))
		{
			// Only stored progress 1 is resumed, and only when no saved state is being restored.
			// Other values leave the screen idle.
			switch (currentUser.getUserFacebookConnectProgress())
			{
				case 1:
					setConnectState(1);
					retryConnect();
					break;
			}
		}
		// Needed when nothing was resumed, because setConnectState was not called.
		updateLayouts();

		// Use debug procedure ONLY when in debug mode
		if (DatabaseManager.isDebugOrStaging() && (connectState == 0))
		{
			// The debug button stays hidden until the feed reset reply supplies an account;
			// onDataReceived fills it in.
			findViewById2(R.id.block_debug).setVisibility(View.VISIBLE);
			findViewById2(R.id.block_debug_searching).setVisibility(View.VISIBLE);
			findViewById2(R.id.debug_account).setVisibility(View.GONE);
			final Request request = FacebookRequestHandler.sendFeedResetRequest(getActivity());
			debugRequestId = request.getRequestId();
			findViewById2(R.id.debug_account).setOnClickListener(new DebugAccountClickListener(this));
		}
	}

	/**
	 * Set the current state of the Facebook connection and update the display accordingly
	 * 
	 * @param state
	 */
	private void setConnectState(final int state)
	{
		connectState = state;
		updateLayouts();
	}

	/**
	 * Forgets the current attempt: failures are counted again from zero and replies to earlier
	 * requests are no longer matched.
	 */
	private void resetState()
	{
		failureCount = 0;
		connectRequestId = 0;
		syncRequestId = 0;
	}

	/**
	 * While idle, resumes a stored connect progress as onActivityCreated does; then shows the
	 * layout of the current state.
	 */
	private void refreshConnect()
	{
		final User currentUser = User.getConnectedUser(getActivity());
		if ((connectState == 0) && (currentUser.getUserFacebookConnectProgress() != null) && (currentUser.getUserFacebookConnectProgress() == 1))
		{
			setConnectState(1);
			retryConnect();
		}
		updateLayouts();
	}

	/**
	 * Hides all layouts in the Facebook connection screen.
	 */
	private void hideAllLayouts()
	{
		connectLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Updates the displayed view according to the current state of the retrieval process.
	 */
	private void updateLayouts()
	{
		// Start by hiding everything
		hideAllLayouts();

		// State is valid
		if (connectState >= 0)
		{
			// A negative state leaves all three layouts hidden. Zero shows only the connect
			// layout.
			connectLayout.setVisibility(View.VISIBLE);
		}
		// Retrieval is on-going
		if (connectState > 0)
		{
			connectLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void reloadData()
	{

		// It should only be done if the fragment is visible
		if (isVisible())
		{
			((MainActivity) getActivity()).hideMenu();
			refreshConnect();
		}
	}

	@Override
	public final void onTokenReceived(final String token)
	{
		if (isVisible())
		{
			// Tokens that arrive while the fragment is not visible are dropped.
			connectWithToken(token);
		}
	}

	/**
	 * Send the token to connect the user
	 * 
	 * @param token
	 *            Access token to use
	 */
	public final void connectWithToken(final String token)
	{
		final Request request = FacebookRequestHandler.sendStatusUpdate(getActivity(), token);
		if (request.couldBeSentNow())
		{
			// Progress is shown, and the reply is recognised later by connectRequestId.
			setConnectState(2);
			connectRequestId = request.getRequestId();
		}
		else
		{
			// This counts as a failed attempt. A second failure resets the user's Facebook link.
			handleConnectFailure(1);
			// Request status 11 also gets a no-connection toast.
			if (request.getRequestStatus() == 11)
			{
				showErrorToast(getActivity().getString(R.string.fb_no_connection), Toast.LENGTH_LONG, Gravity.CENTER, getActivity());
			}
		}
	}

	@Override
	public final void onEmailFound(final String error, final String description)
	{
	}

	@Override
	public final void onAuthError()
	{
		if (isVisible())
		{
			((MainActivity) getActivity()).hideMenu();
			setConnectState(0);
			resetState();
		}
	}

	@Override
	public final void onAuthFailed()
	{
		if (isVisible())
		{
			showToastRes(R.string.unknown_error_occured, Toast.LENGTH_SHORT);
			setConnectState(0);
			resetState();
		}
	}

	@Override
	public final void onLoadStarted()
	{
		progressDialog.show();
	}

	@Override
	public final void onLoadFinished()
	{
		// dismiss detaches the dialog window; onLoadStarted can still show it again.
		progressDialog.dismiss();
	}

	@Override
	public final void finish()
	{
		// The OAuth page is done: its web view is closed.
		if (isVisible())
		{
			((MainActivity) getActivity()).closeWebFragment();
		}
	}

	/**
	 * Resume connection to Facebook when it has been interrupted, or relaunches it after an error happened during the connection.
	 */
	final void retryConnect()
	{
		// Unavailable network is handled in a specific way
		if (!AppUtils.isNetworkAvailable(getActivity()))
		{
			// Without network, only the popup appears; the connect state is left as it was.
			showFacebookLogin();
		}
		else
		{
			errorLayout.setVisibility(View.GONE);
			final User currentUser = User.getConnectedUser(getActivity());

			// Resume connect progress
			if (currentUser.getUserFacebookConnectProgress() == null)
			{
				// With no stored progress there is nothing to resume, so the screen returns to
				// idle.
				setConnectState(0);
			}
			else
			{
				switch (currentUser.getUserFacebookConnectProgress())
				{
					case 1:
						// The stored access token is sent again. A refused request counts as a
						// failure.
						setConnectState(2);
						// Try asking for status update again
						final Request request = FacebookRequestHandler.sendStatusUpdate(getActivity(), currentUser.getUserFacebookAccessToken());
						if (request.couldBeSentNow())
						{
							connectRequestId = request.getRequestId();
						}
						else
						{
							handleConnectFailure(1);
						}
						break;
				}
			}
		}
	}

	@Override
	public final boolean onDataReceived(final ReceivedData data)
	{
		boolean handled;
		// Only the connect reply is reported as handled. Sync and debug replies are acted on but
		// still return false.
		if (data.getReceivedDataRequestId() == connectRequestId)
		{
			handled = true;

			// Everything occurred properly
			if (data.getReceivedDataStatus() == 0)
			{
				// After a successful connect, a news feed sync runs before the screen is left. If
				// that sync cannot be sent now, the screen is left at once.
				setConnectState(3);
				final Request request = FacebookRequestHandler.fetchNewsFeedRequest(getActivity(), false, true);
				if (request.couldBeSentNow())
				{
					syncRequestId = request.getRequestId();
				}
				else
				{
					// Otherwise, we can move to the news feed
					finishConnect();
				}
			}
			else
			{
				handleConnectFailure(1);
			}
		}
		else
		{
			// Post-connect sync started in earlier steps has terminated
			if (data.getReceivedDataRequestId() == syncRequestId)
			{
				finishConnect();
			}
			// If debug account request received, set the debug "one-click" button with received info
			if (data.getReceivedDataRequestId() == debugRequestId)
			{
				if (data.getReceivedDataStatus() == 0)
				{
					// The debug reply holds the token on its first line and the account name on
					// its second.
					final String[] debugInfo = FacebookRequestHandler.splitLines(data.getReceivedDataContent());
					debugAccountToken = debugInfo[0];
					((Button) findViewById2(R.id.debug_account)).setText("Connect as " + debugInfo[1]);
					findViewById2(R.id.debug_account).setVisibility(View.VISIBLE);
					findViewById2(R.id.block_debug_searching).setVisibility(View.GONE);
				}
				else
				{
					// Hide everything if no debug account can be found
					findViewById2(R.id.block_debug).setVisibility(View.GONE);
				}
			}
			// Do NOT handle this event
			handled = false;
		}
		return handled;
	}

	/**
	 * Registers a Facebook connection failure in the internal counter of connection attempts, and displays an error message to the user, or resets the user's Facebook connection after
	 * repeated failures.
	 */
	void handleConnectFailure(int state)
	{
		// Example: the first failure shows the error layout with the given state. The second
		// persists a disconnected user, and 500 ms later the screen is reset to idle.
		failureCount++;

		if (failureCount >= 2)
		{
			final User currentUser = User.getConnectedUser(getActivity());
			currentUser.setUserFacebookStatus(false);
			currentUser.setUserFacebookAccessToken(null);
			currentUser.setUserFacebookConnectProgress(null);
			DatabaseManager.getEntityManager(getActivity()).persist(currentUser);

			// getView() is null once the view is gone, and then no reset is scheduled.
			if (getView() != null)
			{
				// The reset zeroes the count before calling back with state 0, so that call takes
				// the error-layout branch.
				getView().postDelayed(new ConnectResetTask(this), 500L);
			}
		}
		else
		{
			// Hide everything
			setConnectState(state);
			// setConnectState may have shown progress, so everything is hidden again before the
			// error layout is shown.
			hideAllLayouts();
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		final User currentUser = User.getConnectedUser(getActivity());

		// When user is connected, immediately sync
		if ((currentUser != null) && (currentUser.getUserFacebookStatus()))
		{
			// A user who is already linked leaves this screen on every resume.
			finishConnect();
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();
	}

	/**
	 * Move to the next fragment once Facebook connection properly performed, then opens the feed.
	 */
	private void finishConnect()
	{
		// Return the result if the connection was requested for result
		if ((getArguments() != null) && (getArguments().getBoolean("connectFacebookForResult", false)))
		{
			// The activity's own intent is handed back as the result data.
			final Intent intent = getActivity().getIntent();
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
		// Otherwise, show Facebook news feed
		else if ((MainActivity) getActivity() != null)
		{
			((MainActivity) getActivity()).popAllBackStack();
			((MainActivity) getActivity()).showFacebookFragment();
		}
	}

	@Override
	public final boolean isRefreshable()
	{
		return ((getArguments() == null) || (!getArguments().getBoolean("connectFacebookForResult", false)));
	}

	/**
	 * Display a popup warning the user if no connectivity is available.
	 */
	protected final void showFacebookLogin()
	{
		new GenericNoConnectionPopup(this, "Facebook").show();
	}

	/**
	 * Returns the text shown by the loader of this fragment.
	 */
	@Override
	protected final String getLoadingText()
	{
		return getString(R.string.loading_title);
	}
}
