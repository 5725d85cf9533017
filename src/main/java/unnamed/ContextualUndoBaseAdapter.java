package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoView;

/**
 * Wraps each row of the decorated adapter in a listviewanimations ContextualUndoView holding, besides
 * the row, an undo panel and a shortcut panel. Swiping a row to the right dismisses it: the undo
 * panel shows and, unless its undo button is pressed within the timeout (or another row is
 * dismissed first), dismissCallback is told the position. Swiping to the left shows the shortcut
 * panel until its close button is pressed. onUndoViewShown runs whenever a panel shows; the
 * press hooks follow the finger on the rows.
 */
public class ContextualUndoBaseAdapter extends AdapterWrapper implements View.OnTouchListener {

	public ItemDismissCallback dismissCallback;

	private final int undoLayoutId;
	private final int shortcutLayoutId;
	private final int undoButtonId;
	private final int closeButtonId;
	private final int timeout;

	private final Handler handler = new Handler();
	private final Runnable deleteTask = new PendingDeleteTask(this);

	/** Row whose undo panel shows, and whose deletion waits; -1 for none */
	private int undoPosition = -1;
	/** Row whose shortcut panel shows; -1 for none */
	private int shortcutPosition = -1;

	private float downX;
	private float downY;
	private long downTime;
	private int downPosition = AbsListView.INVALID_POSITION;
	private View downRow;
	private boolean swiping;

	public ContextualUndoBaseAdapter(BaseAdapter adapter, int undoLayoutId, int shortcutLayoutId, int undoButtonId, int closeButtonId, int timeout) {
		super(adapter);
		this.undoLayoutId = undoLayoutId;
		this.shortcutLayoutId = shortcutLayoutId;
		this.undoButtonId = undoButtonId;
		this.closeButtonId = closeButtonId;
		this.timeout = timeout;
	}

	@Override
	public void setListView(AbsListView listView) {
		super.setListView(listView);
		listView.setOnTouchListener(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContextualUndoView row = (ContextualUndoView) convertView;
		if (row == null) {
			row = new ContextualUndoView(parent.getContext(), undoLayoutId, -1);
			View shortcut = View.inflate(parent.getContext(), shortcutLayoutId, null);
			row.addView(shortcut);
		}
		View content = baseAdapter.getView(position, row.getContentView(), row);
		row.updateContentView(content);
		content.setTranslationX(0.0F);
		row.setItemId(position);
		View shortcut = getShortcutView(row);
		shortcut.setVisibility(position == shortcutPosition ? View.VISIBLE : View.INVISIBLE);
		if (position == undoPosition) {
			row.displayUndo();
		} else {
			row.displayContentView();
			if (position == shortcutPosition) {
				content.setVisibility(View.INVISIBLE);
			}
		}
		View undoButton = row.findViewById(undoButtonId);
		if (undoButton != null) {
			undoButton.setOnClickListener(new UndoPanelClickListener(this, position));
		}
		View closeButton = row.findViewById(closeButtonId);
		if (closeButton != null) {
			closeButton.setOnClickListener(new UndoPanelClickListener(this, position));
		}
		if (position == undoPosition || position == shortcutPosition) {
			onUndoViewShown(position, row);
		}
		return row;
	}

	private static View getShortcutView(ContextualUndoView row) {
		return row.getChildAt(1);
	}

	/** Runs when the undo or shortcut panel of a row shows. */
	protected void onUndoViewShown(int position, ContextualUndoView view) {
	}

	public void onItemPressed(View view) {
	}

	/** time: how long the row was pressed, in ms */
	public void onItemReleased(View view, long time) {
	}

	public void onItemPressCancelled(View view) {
	}

	/** Undo button: the row comes back. Close button: the shortcut panel closes. */
	final void closePanel(int position) {
		if (position == undoPosition) {
			handler.removeCallbacks(deleteTask);
			undoPosition = -1;
		}
		if (position == shortcutPosition) {
			shortcutPosition = -1;
		}
		notifyDataSetChanged();
	}

	/** Carries out the pending deletion, if any. */
	final void deletePending() {
		handler.removeCallbacks(deleteTask);
		int position = undoPosition;
		undoPosition = -1;
		if (position != -1) {
			if (dismissCallback != null) {
				dismissCallback.onDismiss(position);
			}
			notifyDataSetChanged();
		}
	}

	private void dismiss(int position) {
		// A pending deletion above this row moves it up by one.
		if (undoPosition != -1 && undoPosition < position && dismissCallback != null) {
			position--;
		}
		deletePending();
		shortcutPosition = -1;
		undoPosition = position;
		notifyDataSetChanged();
		handler.postDelayed(deleteTask, timeout);
	}

	private void showShortcuts(int position) {
		shortcutPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		AbsListView list = (AbsListView) view;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				downTime = System.currentTimeMillis();
				swiping = false;
				downPosition = list.pointToPosition((int) downX, (int) downY);
				downRow = downPosition == AbsListView.INVALID_POSITION ? null : list.getChildAt(downPosition - list.getFirstVisiblePosition());
				// The panels go by the adapter's positions, which leave out the list's header rows.
				if (list instanceof ListView) {
					downPosition -= ((ListView) list).getHeaderViewsCount();
				}
				if (downRow != null) {
					onItemPressed(downRow);
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (downRow == null) {
					return false;
				}
				float dx = event.getX() - downX;
				if (!swiping) {
					int slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
					if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getY() - downY)
							&& downPosition != undoPosition && downPosition != shortcutPosition) {
						swiping = true;
						list.requestDisallowInterceptTouchEvent(true);
						onItemPressCancelled(downRow);
						MotionEvent cancel = MotionEvent.obtain(event);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						list.onTouchEvent(cancel);
						cancel.recycle();
					} else if (Math.abs(event.getY() - downY) > slop) {
						onItemPressCancelled(downRow);
						downRow = null;
						return false;
					}
				}
				if (swiping) {
					((ContextualUndoView) downRow).getContentView().setTranslationX(dx);
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
				if (downRow == null) {
					return false;
				}
				if (swiping) {
					float moved = event.getX() - downX;
					((ContextualUndoView) downRow).getContentView().setTranslationX(0.0F);
					if (moved > downRow.getWidth() / 3f) {
						dismiss(downPosition);
					} else if (moved < -downRow.getWidth() / 3f) {
						showShortcuts(downPosition);
					}
					swiping = false;
					downRow = null;
					return true;
				}
				onItemReleased(downRow, System.currentTimeMillis() - downTime);
				downRow = null;
				return false;
			case MotionEvent.ACTION_CANCEL:
				if (downRow != null) {
					((ContextualUndoView) downRow).getContentView().setTranslationX(0.0F);
					onItemPressCancelled(downRow);
				}
				swiping = false;
				downRow = null;
				return false;
			default:
				return false;
		}
	}
}
