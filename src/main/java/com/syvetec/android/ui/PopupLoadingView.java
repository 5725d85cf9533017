package com.syvetec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.be.djezzy.R;

import unnamed.PopupLoadingClickListener;
import unnamed.PopupLoadingFinishTask;
import unnamed.PopupLoadingRunnable;

/**
 * Full screen loading overlay with a text and one button. It covers the screen while a request
 * runs; finishing it runs the finish callback given at start, or hides it.
 */
public class PopupLoadingView extends RelativeLayout {

	private TextView label;
	private TextView button;
	private boolean finished;
	private Runnable finishCallback;

	public PopupLoadingView(Context context) {
		super(context);
		init(context);
	}

	public PopupLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PopupLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_popup_loading, this, true);
		label = (TextView) findViewById(R.id.lbl_loadingview);
		button = (TextView) findViewById(R.id.bt_loadingview);
		button.setOnClickListener(new PopupLoadingClickListener(this));
		// the overlay takes the touches meant for the screen below
		setClickable(true);
	}

	public static boolean isFinished(PopupLoadingView view) {
		return view.finished;
	}

	public static void setFinished(PopupLoadingView view, boolean finished) {
		view.finished = finished;
	}

	public static boolean isShowing(PopupLoadingView view) {
		return view.isShowing();
	}

	public static Runnable getFinishCallback(PopupLoadingView view) {
		return view.finishCallback;
	}

	public final void setLoadingText(String text) {
		label.setText(text);
	}

	public final void setButtonTextColor(int color) {
		button.setTextColor(color);
	}

	/**
	 * Shows the overlay; finishing it then runs callback instead of hiding it.
	 */
	public final void startLoading(Runnable callback) {
		finishCallback = callback;
		setVisibility(View.VISIBLE);
		bringToFront();
	}

	public final void show() {
		startLoading(null);
	}

	public final void hide() {
		finishCallback = null;
		setVisibility(View.GONE);
	}

	/** Finishes the loading once. */
	public final void dismiss() {
		new PopupLoadingFinishTask(this).run();
	}

	/** Hides the overlay, then runs task. */
	public final void dismissThenRun(Runnable task) {
		hide();
		if (task != null)
			post(task);
	}

	/**
	 * Shows the overlay from the UI thread; finishing it then runs task.
	 */
	public final void showThen(Runnable task) {
		post(new PopupLoadingRunnable(this, task));
	}

	/** Ends the loading (back key, or a popup coming over it). */
	public final void refresh() {
		dismiss();
	}

	public final void handleClick() {
		dismiss();
	}

	public final void save() {
		handleClick();
	}

	/** Each time the overlay shows, it can be finished once more. */
	@Override
	public void setVisibility(int visibility) {
		if (visibility == View.VISIBLE && getVisibility() != View.VISIBLE)
			finished = false;
		super.setVisibility(visibility);
	}

	public final boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public final boolean isDisplayed() {
		return isShowing();
	}

	public final boolean isActive() {
		return isShowing();
	}
}
