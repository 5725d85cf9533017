/*
 * One-click debug login: connects with the token stored from the debug-account reply, and does
 * nothing until that reply has arrived.
 */
package unnamed;

import android.view.View;

final class DebugAccountClickListener implements View.OnClickListener
{
	private FacebookConnectFragment fragment;
	
	DebugAccountClickListener(final FacebookConnectFragment creator)
	{
		fragment = creator;
	}
	
	@Override
	public final void onClick(final View v)
	{
		if (fragment.debugAccountToken != null)
		{
			fragment.connectWithToken(fragment.debugAccountToken);
		}
	}
}
