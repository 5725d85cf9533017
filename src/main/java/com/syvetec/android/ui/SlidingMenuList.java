package com.syvetec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

import unnamed.ActionBarConfig;
import unnamed.ItemSelectedListener;
import unnamed.SlidingMenuAdapter;
import unnamed.SlidingMenuFadeListener;
import unnamed.SlidingMenuHideTask;
import unnamed.SlidingMenuItemClickListener;

/**
 * The list of apps that slides over the main screen from the action bar icon. A tap on a row
 * hands its app to the item selected listener.
 */
public class SlidingMenuList extends ListView {

	/** Told when the list shows or hides. */
	public interface VisibilityListener {
		void onVisibilityChanged();
	}

	private static final long FADE_DURATION = 200L;

	/** While locked, a selection only closes the list. */
	public boolean locked;

	private ArrayList<ActionBarConfig> items = new ArrayList<ActionBarConfig>();
	private SlidingMenuAdapter adapter;
	private ItemSelectedListener itemSelectedListener;
	private VisibilityListener visibilityListener;
	private boolean animating;
	private int topOffset;
	private int bottomOffset;
	private long selectedAppId = -1;

	public SlidingMenuList(Context context) {
		super(context);
		init();
	}

	public SlidingMenuList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlidingMenuList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		items.addAll(ActionBarConfig.allStates());
		adapter = new SlidingMenuAdapter(items, this);
		setAdapter(adapter);
		setOnItemClickListener(new SlidingMenuItemClickListener(this));
		visibilityListener = new LabelsVisibilityListener();
	}

	/** Open labels are slid back whenever the list shows or hides. */
	private final class LabelsVisibilityListener implements VisibilityListener {
		@Override
		public void onVisibilityChanged() {
			adapter.hideOpenLabels();
		}
	}

	public static VisibilityListener getVisibilityListener(SlidingMenuList list) {
		return list.visibilityListener;
	}

	public static void setAnimating(SlidingMenuList list, boolean animating) {
		list.animating = animating;
	}

	public static void setTopOffset(SlidingMenuList list, int offset) {
		list.topOffset = offset;
	}

	public static void setBottomOffset(SlidingMenuList list, int offset) {
		list.bottomOffset = offset;
	}

	public static ItemSelectedListener getItemSelectedListener(SlidingMenuList list) {
		return list.itemSelectedListener;
	}

	public static ArrayList<ActionBarConfig> getItems(SlidingMenuList list) {
		return list.items;
	}

	public final void setOnAppItemClickListener(ItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	/** Marks the app of the current screen. */
	public final void setSelectedApp(long appId) {
		selectedAppId = appId;
	}

	public final long getSelectedApp() {
		return selectedAppId;
	}

	/** Reloads the apps. */
	public final void refresh() {
		items.clear();
		items.addAll(ActionBarConfig.allStates());
		adapter.notifyDataSetChanged();
	}

	/** false slides back the labels opened by a long press. */
	public final void setExpanded(boolean expanded) {
		if (!expanded)
			adapter.hideOpenLabels();
	}

	public final void setOpen(boolean open) {
		if (!open) {
			close(true);
			return;
		}
		if (animating || getVisibility() == View.VISIBLE)
			return;
		ViewHelper.setAlpha(this, 0f);
		ViewPropertyAnimator.animate(this).alpha(1f).setDuration(FADE_DURATION)
				.setListener(new SlidingMenuFadeListener(this, true));
	}

	public final void close(boolean animate) {
		if (getVisibility() != View.VISIBLE)
			return;
		if (animate) {
			ViewPropertyAnimator.animate(this).alpha(0f).setDuration(FADE_DURATION)
					.setListener(new SlidingMenuFadeListener(this, false));
		} else {
			new SlidingMenuHideTask(this).run();
			visibilityListener.onVisibilityChanged();
		}
	}
}
