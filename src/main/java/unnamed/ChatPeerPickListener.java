/*
 * Handles picking a recipient from the recipient field's suggestion adapter. The chosen person is
 * stored on the fragment, an existing one-to-one chat with them is reused or a new one is created,
 * and the message view is prepared for that chat. The fragment fields people, chat and chatId are
 * overwritten in that order, and setupChatAdapter runs only once chatId is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.library.bebound.database.FacebookChat;
import com.be.djezzy.R;

final class ChatPeerPickListener implements AdapterView.OnItemClickListener
{
	private FacebookChatFragment fragment;

	ChatPeerPickListener(final FacebookChatFragment creator)
	{
		fragment = creator;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		fragment.people = ((RecipientAdapter) fragment.recipientInput.getAdapter()).getPerson(position);
		fragment.recipientInput.setText(fragment.people.getFacebookPeopleName());
		// Check if a chat is already open with selected person
		fragment.chat = FacebookChat.getSimpleChatByPeopleId(fragment.getActivity(), fragment.people.getFacebookPeopleId());
		final boolean isNewChat = (fragment.chat == null);
		// A null lookup means there is no chat with this person yet.
		if (isNewChat)
		{
			// Otherwise, create the new chat thread
			fragment.chat = FacebookChat.createNewSimpleChatWithPeople(fragment.getActivity(), fragment.people.getFacebookPeopleId());
		}
		fragment.chatId = fragment.chat.getFacebookChatId();
		fragment.setupChatAdapter();
		// If we have existing messages, show them
		if ((isNewChat) || (fragment.chat.getMessagesList().isEmpty()))
		{
			// New chats and chats without messages show the new-message layout instead of the chat
			// header.
			fragment.findViewById2(R.id.layout_facebook_new_message).setVisibility(View.VISIBLE);
		}
		else
		{
			fragment.showChatHeader();
		}

		// Focus on message input
		fragment.messageInput.requestFocus();
	}
}
