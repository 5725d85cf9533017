package unnamed;

import android.support.v7.widget.ListPopupWindow;

/**
 * Subclasses supply the ListPopupWindow to display and decide how it is built.
 */
public abstract class PopupProvider {
    /*
        Returns the popup to be displayed
     */
    public abstract ListPopupWindow getPopup();
}
