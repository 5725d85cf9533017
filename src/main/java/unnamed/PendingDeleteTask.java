package unnamed;

/**
 * The undo delay of a dismissed row ran out: its deletion is carried out.
 */
final class PendingDeleteTask implements Runnable {
	private ContextualUndoBaseAdapter adapter;

	PendingDeleteTask(ContextualUndoBaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.deletePending();
	}
}
