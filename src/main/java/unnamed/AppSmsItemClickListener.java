/*
 * Handles a tap in the list of SMS apps by opening the chosen app through the mode fragment and
 * then flagging that fragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.library.bebound.database.AppUsingSMS;

import java.util.ArrayList;

final class AppSmsItemClickListener implements AdapterView.OnItemClickListener {
    private BeboundModeFragment fragment;
    private ArrayList apps;

    AppSmsItemClickListener(final BeboundModeFragment fragment, final ArrayList apps) {
        super();
        this.fragment = fragment;
        this.apps = apps;
    }

    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // The tap position indexes the apps list directly, so the list must hold the apps in the
        // same order the adapter shows them, with no header row.
        this.fragment.openSmsApp((AppUsingSMS) this.apps.get(position));
        // This is set on every tap, after the app is opened.
        this.fragment.needsRefresh = true;
    }
}
