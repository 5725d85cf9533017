/*
 * Forwards a tap on a completed task row to the listener held by the fragment's adapter, passing
 * the task entity at the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.library.bebound.database.FacebookTask;

final class CompletedTaskClickListener implements AdapterView.OnItemClickListener {
    
    private CompletedTasksFragment fragment;
    
    CompletedTaskClickListener(CompletedTasksFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ((TaskActionListener) fragment.adapter.data).onTaskClicked((FacebookTask) fragment.adapter.getEntity(position));
    }
}
