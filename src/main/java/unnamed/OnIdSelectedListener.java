package unnamed;

/**
 * ID selection callback
 */
public interface OnIdSelectedListener {
    /**
     * Fired when an ID is selected
     *
     * @param id selected ID
     */
    void onIdSelected(final long id);
}
