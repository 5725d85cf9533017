/*
 * Closes the delete dialog with no other effect when the user cancels.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(ConversationListFragment fragment) {

    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
