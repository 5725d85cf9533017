/*
 * Click handler bound to one message's content areas. On a tap it forwards that message to the
 * chat listener; with a null listener the tap does nothing.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookChatMessage;

final class MessageClickListener implements View.OnClickListener {

  private ChatMessageListener listener;
  private FacebookChatMessage message;

  MessageClickListener(ChatMessageHolder holder, ChatMessageListener listener,
      FacebookChatMessage message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public final void onClick(View view) {
    if (listener != null) {
      listener.onMessageSelected(message);
    }
  }
}
