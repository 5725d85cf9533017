/*
 * Resume button handler that retries an interrupted or failed Facebook connection through
 * retryConnect.
 */
package unnamed;

import android.view.View;

final class FacebookResumeClickListener implements View.OnClickListener
{
	private FacebookConnectFragment fragment;

	FacebookResumeClickListener(final FacebookConnectFragment creator)
	{
		fragment = creator;
	}

	@Override
	public final void onClick(View v)
	{
		fragment.retryConnect();
	}
}
