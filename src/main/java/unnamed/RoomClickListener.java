package unnamed;

/**
 * List item click callback
 */
public interface RoomClickListener {
    /**
     * Fired when a user clicks on an item
     *
     * @param roomCode Room code
     */
    void onRoomClick(final String roomCode);

    /**
     * Fired when a user clicks on the action button of an item
     *
     * @param roomId Room ID
     */
    void onRoomActionClick(final long roomId);
}
