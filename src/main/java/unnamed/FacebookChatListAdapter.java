/*
 * Lists every non-empty chat with its last message, one ChatListHolder row each, using the chat id
 * as the row id.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookChat;
import com.be.djezzy.R;

import java.util.List;

public final class FacebookChatListAdapter extends EntityListAdapter {
  public FacebookChatListAdapter(Context context) {
    // The one-argument base constructor stores the context and then calls queryItems, so the chats
    // are loaded during construction.
    super(context);
  }

  @Override
  public final ViewHolder2 createHolder(View row) {
    return new ChatListHolder(row);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.item_facebook2_chat_home;
  }

  @Override
  public final List queryItems() {
    return FacebookChat.getAllNonEmptyChatsWithLastMessage(context);
  }

  @Override
  public final long getItemId(int position) {
    return ((FacebookChat) getEntity(position)).getFacebookChatId();
  }
}
