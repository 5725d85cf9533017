package unnamed;

import android.support.v7.internal.view.menu.ActionMenuItemView;
import android.support.v7.widget.ListPopupWindow;

/**
 * Forwards a drag from an action menu item into its popup list.
 */
public final class ActionMenuForwardingListener extends
        ListPopupWindow.ForwardingListener {

    private ActionMenuItemView actionMenuItemView;

    public ActionMenuForwardingListener(ActionMenuItemView view) {
        super(view);

        actionMenuItemView = view;
    }

    @Override
    public final ListPopupWindow getPopup() {
        // Returns null when a(view) yields nothing, meaning there is no popup to forward into.
        return ActionMenuItemView.a(actionMenuItemView) != null ? ActionMenuItemView.a(actionMenuItemView).getPopup() : null;
    }

    @Override
    protected final boolean onForwardingStarted() {

        boolean myReturn = false;

        // Forwarding starts only if the item was invoked and its popup is now showing. Returning
        // false lets the touch pass through.
        if (ActionMenuItemView.b(actionMenuItemView) != null && ActionMenuItemView.b(actionMenuItemView).invokeItem(ActionMenuItemView.c(actionMenuItemView))) {
            ListPopupWindow popup = getPopup();
            if ((popup != null) && (popup.isShowing())) {
                myReturn = true;
            }
        }

        return myReturn;
    }

    @Override
    protected final boolean onForwardingStopped() {

        boolean myReturn = false;

        // Returns true only when a popup existed and was dismissed.
        ListPopupWindow popup = getPopup();
        if (popup != null) {
            popup.dismiss();
            myReturn = true;
        }

        return myReturn;
    }
}
