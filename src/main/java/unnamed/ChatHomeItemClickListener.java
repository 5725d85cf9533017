/*
 * Opens the conversation tapped in the chat home list: the tapped position picks a FacebookChat
 * from the home's adapter, and that chat's id builds a new FacebookChatFragment that MainActivity
 * shows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookChat;

final class ChatHomeItemClickListener implements AdapterView.OnItemClickListener
{
	private ChatHomeFragment home;

	ChatHomeItemClickListener(final ChatHomeFragment creator)
	{
		home = creator;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		((MainActivity) home.getActivity()).showFragment(FacebookChatFragment.newInstance(((FacebookChat) home.adapter.getEntity(position)).getFacebookChatId()));
	}
}
