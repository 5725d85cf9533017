/*
 * Runs when the user confirms the delete dialog. It deletes each selected thread through
 * SmsRepository, reports the outcome in a toast and ends action mode. It reads and writes the
 * fragment's selectedConversations, suppressReload and actionMode fields.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Iterator;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private ConversationListFragment fragment;

    DeleteConfirmListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int id) {
        boolean isSuccess = true;
        SmsRepository manager = new SmsRepository(fragment.getActivity());
        Iterator<String> iter = fragment.selectedConversations.iterator();
        while (iter.hasNext()) {
            // The &= keeps looping after a failure and stays true only if every delete succeeded;
            // an empty list counts as success.
            isSuccess &= manager.deleteConversation(iter.next());
        }
        if (isSuccess) {
            // The plural string is picked by the number of selected threads.
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getQuantityString(AppUtils.deletedCountPlurals, fragment.selectedConversations.size()), Toast.LENGTH_SHORT).show();
            fragment.loadConversations();
            // Set after the load starts. The task's result is posted to the UI thread, so it
            // cannot arrive before this handler returns, and it will see the flag.
            fragment.suppressReload = true;
        }
        else {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(StringIds.deleteFailed), Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
        // Finishing calls onDestroyActionMode, which skips clearing the selection when
        // suppressReload was set above.
        fragment.actionMode.finish();
    }
}
