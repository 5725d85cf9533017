package unnamed;

/**
 * Callback of the room message list: a tap on a sender's avatar reports that user's id.
 */
public interface ChatEventListener {

    void onUserClicked(long userId);
}
