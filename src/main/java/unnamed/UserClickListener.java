package unnamed;

/**
 * List item click callback
 */
public interface UserClickListener {
    /**
     * Fired when a user clicks on an item
     *
     * @param beChatUserId User ID
     */
    void onUserClick(final long beChatUserId);

    /**
     * Fired when a user long clicks on an item
     *
     * @param beChatUserId User ID
     */
    boolean onUserLongClick(final long beChatUserId);
}
