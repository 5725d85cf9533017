/*
 * Routes action modes that child views of the activity's content view start through the compat
 * action-mode machinery inherited from PopupHost. setupActionModeLayout registers this object as
 * the content layout's listener. After that, startActionModeForChild wraps the child's callback,
 * starts a mode and wraps the result as a platform ActionMode.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.internal.widget.NativeActionModeAwareLayout;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;

@TargetApi(11)
public final class ActionBarModeCompat extends PopupHost implements ActionModeForChildListener {
    private NativeActionModeAwareLayout actionModeLayout;

    public ActionBarModeCompat(ActionBarActivity actionBarActivity) {
        super(actionBarActivity);
    }

    @Override
    final void setupActionModeLayout() {
        // The field stays null when the content view is not found, and then no listener is
        // registered.
        this.actionModeLayout = (NativeActionModeAwareLayout) this.activity.findViewById(android.R.id.content);
        if (this.actionModeLayout != null) {
            this.actionModeLayout.setActionModeForChildListener(this);
        }
    }

    @Override
    final boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final ActionMode startActionModeForChild(View view, ActionMode.Callback callback) {
        Context context = view.getContext();
        ToolbarWidget actionMode = startActionMode(new ActionModeCallbackWrapper(context, callback));
        // A null from startActionMode reaches the child as null, with no wrapper.
        return actionMode != null ? new ActionModeWrapper(this.activity, actionMode) : null;
    }
}
