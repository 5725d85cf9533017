package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;

/**
 * Facebook chat home screen, where the list of all chats is displayed.
 */
public final class ChatHomeFragment extends BaseLoadingFragment
{
	/** Adapter holding the list of chats */
	FacebookChatListAdapter		adapter;
	/** List of displayed chats */
	private ListView			chatList;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_facebook2_chat_home, container, false);
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Find components
		final View buttonNewChat = findViewById2(R.id.bt_facebook_chat_new);
		final View buttonEmptyChat = findViewById2(R.id.bt_facebook_chat_empty_new);
		chatList = (ListView) findViewById2(R.id.list_facebook_chat_home);

		// Connect click listeners
		final ChatNewClickListener listener = new ChatNewClickListener(this);
		// The toolbar button and the empty-state button share one listener; both open a new chat.
		buttonNewChat.setOnClickListener(listener);
		buttonEmptyChat.setOnClickListener(listener);

		// Create new adapter
		adapter = new FacebookChatListAdapter(getActivity());

		chatList.setAdapter(adapter);
		chatList.setOnItemClickListener(new ChatHomeItemClickListener(this));
		// Toggle views
		findViewById2(R.id.layout_facebook_chat_empty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
		// Exactly one of the empty-state layout and the list layout is visible, chosen from the
		// adapter contents at creation.
		findViewById2(R.id.layout_facebook_chat).setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);

		// Remove notifications as we're in the chat home, so chat message have
		// been displayed to user
		dismissChatNotifications();
	}

	@Override
	public final void reloadData()
	{
		super.reloadData();
		// The list reloads asynchronously with this fragment passed along and a null second
		// argument.
		adapter.loadAsync(this, null);
		// Remove notifications as we pressed refresh, therefore have seen chat
		// messages
		dismissChatNotifications();
	}

	@Override
	public final boolean onDataReceived(final ReceivedData data)
	{
		// Any received data triggers a full reload. Returning false reports the event as not
		// handled.
		reloadData();
		hideLoader();
		return false;
	}

	/**
	 * Returns the text shown by the loader of this fragment.
	 */
	@Override
	protected final String getLoadingText()
	{
		return getString(R.string.fb_chat_loader_text);
	}

	/**
	 * Dismisses all chat notifications.
	 */
	private void dismissChatNotifications()
	{
		// The lookup and dismissal of stored notifications go through runInBackground instead of
		// running here.
		runInBackground(new DismissChatNotificationsTask(this));
	}
}
