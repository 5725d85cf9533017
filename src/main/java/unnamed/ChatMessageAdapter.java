/*
 * Adapts one chat's messages to rows of ChatMessageHolder and passes the listener to each holder
 * as bind data. Querying reloads the chat's messages and returns its list, and each row's id is
 * the message id.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookChat;
import com.syvetec.android.library.bebound.database.FacebookChatMessage;
import com.be.djezzy.R;

import java.util.List;

public final class ChatMessageAdapter extends EntityListAdapter {

  public ChatMessageAdapter(Context context, FacebookChat chat,
      ChatMessageListener itemListener) {
    super(context, chat.getMessagesList(), itemListener);
    this.chat = chat;
    // Avatars are cached in static fields shared by all holders, so clearing them here makes the
    // new adapter's rows load fresh bitmaps.
    ChatMessageHolder.clearAvatarCache();
  }

  private FacebookChat chat;

  @Override
  public final ViewHolder2 createHolder(View row) {
    return new ChatMessageHolder(row);
  }

  @Override
  public final List queryItems() {
    chat.refreshMessagesList(context);
    return chat.getMessagesList();
  }

  @Override
  public final int getLayoutId() {
    return R.layout.item_facebook2_chat_message;
  }

  @Override
  public final long getItemId(int position) {
    return ((FacebookChatMessage) getEntity(position)).getFacebookChatMessageId();
  }
}
