/*
 * Forwards a drag that starts on an action menu item view into the popup that the view opens. The
 * view's popup callback and item invoker are read by reflection through readField, which turns any
 * failure into null. Callers therefore treat null as "nothing to forward to". getPopup asks the
 * callback for its popup. onForwardingStarted invokes the item and claims the gesture only when a
 * popup is then showing. onForwardingStopped dismisses whatever popup there is.
 */
package unnamed;

import android.support.v7.internal.view.menu.ActionMenuItemView;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.widget.ListPopupWindow;

import java.lang.reflect.Field;

public final class ActionMenuForwardingListener extends
        ListPopupWindow.ForwardingListener {

    private ActionMenuItemView actionMenuItemView;

    public ActionMenuForwardingListener(ActionMenuItemView view) {
        super(view);

        actionMenuItemView = view;
    }

    @Override
    public final ListPopupWindow getPopup() {
        // The callback is read by reflection once for the check and again for the call. A missing
        // or unreadable callback gives a null popup.
        return popupCallback(actionMenuItemView) != null ? popupCallback(actionMenuItemView).getPopup() : null;
    }

    @Override
    protected final boolean onForwardingStarted() {

        boolean myReturn = false;

        // Invoking the item must succeed first. Forwarding starts only if that invocation left a
        // popup on screen; otherwise the touch stays with the view.
        if (itemInvoker(actionMenuItemView) != null && itemInvoker(actionMenuItemView).invokeItem(actionMenuItemView.getItemData())) {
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

        // Any popup found is dismissed, and true reports that forwarding ended on it.
        ListPopupWindow popup = getPopup();
        if (popup != null) {
            popup.dismiss();
            myReturn = true;
        }

        return myReturn;
    }

    /**
     * The view's popup callback and item invoker are private in appcompat; read them by name.
     */
    private static ActionMenuItemView.PopupCallback popupCallback(ActionMenuItemView view) {
        return (ActionMenuItemView.PopupCallback) readField(view, "mPopupCallback");
    }

    private static MenuBuilder.ItemInvoker itemInvoker(ActionMenuItemView view) {
        return (MenuBuilder.ItemInvoker) readField(view, "mItemInvoker");
    }

    /**
     * Any exception during the lookup or read yields null rather than an error, for example a
     * missing field name or an access failure.
     */
    private static Object readField(ActionMenuItemView view, String name) {
        try {
            Field field = ActionMenuItemView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(view);
        } catch (Exception e) {
            return null;
        }
    }
}
