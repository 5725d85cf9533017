package unnamed;

import android.view.View;

/**
 * Undo button of a dismissed row, or close button of a row's shortcut panel: the row's content
 * shows again (a dismissed row is kept).
 */
final class UndoPanelClickListener implements View.OnClickListener {
	private ContextualUndoBaseAdapter adapter;
	private int position;

	UndoPanelClickListener(ContextualUndoBaseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.closePanel(position);
	}
}
