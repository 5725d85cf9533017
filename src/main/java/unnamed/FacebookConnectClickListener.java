/*
 * Starts the Facebook connection from the connect button. Without a network it shows the
 * no-connection popup. Otherwise it syncs the server time and opens the OAuth page in a web
 * fragment, with a client built for this fragment.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetec.android.bebound.AbstractActivity;
import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class FacebookConnectClickListener implements View.OnClickListener
{
	private FacebookConnectFragment fragment;

	FacebookConnectClickListener(final FacebookConnectFragment creator)
	{
		fragment = creator;
	}

	@Override
	public final void onClick(final View v)
	{
		// Without a network, the popup replaces the whole OAuth flow.
		if (!AppUtils.isNetworkAvailable(fragment.getActivity()))
		{
			fragment.showFacebookLogin();
		}
		else
		{
			// Check time congruency
			if (!((MainActivity) fragment.getActivity()).syncServerTime())
			{
				// A failed time sync only warns the user; the login still goes ahead.
				Toast.makeText(fragment.getActivity(), this.fragment.getResources().getString(R.string.facebook_no_coherent_time), Toast.LENGTH_LONG).show();
			}

			// Launch the popup to authorize our application
			final AbstractActivity activity = (MainActivity) fragment.getActivity();
			activity.showWebFragment(fragment, FacebookRequestHandler.buildOAuthUrl(activity),
					FacebookRequestHandler.createOAuthClient(activity, fragment));
		}
	}
}
