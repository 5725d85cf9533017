/*
 * Callback receiving the ActionBarConfig entry chosen from a sliding menu list.
 */
package unnamed;

public interface ItemSelectedListener {

    void onItemSelected(ActionBarConfig config);
}
