// Stand-in for the semi-modal menu library's SMMFragmentActivity, which no registry serves.
package com.melvin.biamont.semimodalmenu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.be.djezzy.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import unnamed.ContentAnimatorListener;
import unnamed.OverlayAnimatorListener;
import unnamed.SemiModalMenuInitializer;

/**
 * Small working replacement of the semi-modal menu library's SMMFragmentActivity (not served).
 * A fragment activity whose content (the layout given to setContentView) sits on a background;
 * the menu is a panel (R.id.smm_container) holding getContentFragment() that slides up from the
 * bottom to menuTop while the content shrinks back behind a dark overlay. SemiModalMenuInitializer
 * builds the overlay and the panel once the window has its size; the static accessors are the ones
 * it calls.
 */
public abstract class SMMFragmentActivity extends AppCompatActivity {

	/** Told when the menu starts to open. */
	public interface MenuListener {
		void onMenuOpening();
	}

	private static final String STATE_MENU_OPENED = "SMMMenuOpened";

	private FrameLayout rootView;
	protected View contentView;
	protected View menuView;
	protected View overlayView;
	protected boolean menuOpened;
	protected int menuTop;
	protected MenuListener menuListener;
	public boolean menuAnimating;
	private int statusBarHeight;
	private int windowHeight;
	private int menuHeight;
	private Fragment menuFragment;
	private boolean reopenMenu;

	public abstract int getBackgroundResource();

	public abstract Fragment getContentFragment();

	/** Called once the menu has been closed. */
	public void showModeOnTutorial() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			menuOpened = reopenMenu = savedInstanceState.getBoolean(STATE_MENU_OPENED);
			// The restored menu fragment leaves the menu, whose view is only built by the
			// initializer; the initializer then puts a new one in (and reopens the menu if it was open).
			menuFragment = getSupportFragmentManager().findFragmentByTag("SMMFragment");
			if (menuFragment != null) {
				getSupportFragmentManager().beginTransaction().remove(menuFragment).commit();
				getSupportFragmentManager().executePendingTransactions();
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		if (rootView == null) {
			rootView = new FrameLayout(this);
			rootView.setBackgroundResource(getBackgroundResource());
			FrameLayout menu = new FrameLayout(this);
			menu.setId(R.id.smm_container);
			menuView = menu;
			super.setContentView(rootView);
		} else if (contentView != null) {
			rootView.removeView(contentView);
		}
		contentView = getLayoutInflater().inflate(layoutResID, rootView, false);
		rootView.addView(contentView, 0);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (rootView != null) {
			// posted: runs once the window has been laid out and has its height
			getWindow().getDecorView().post(new SemiModalMenuInitializer(this));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_MENU_OPENED, menuOpened);
	}

	public boolean isAnimationEnabled() {
		return true;
	}

	public boolean isMenuOpened() {
		return menuOpened;
	}

	public boolean isMenuAnimating() {
		return menuAnimating;
	}

	/** Slides the menu back down and brings the content back. */
	public void closeMenu() {
		if (!menuOpened || menuView == null) {
			return;
		}
		menuOpened = false;
		if (!isAnimationEnabled()) {
			menuView.setVisibility(View.GONE);
		} else {
			AnimatorSet set = new AnimatorSet();
			set.playTogether(ObjectAnimator.ofFloat(contentView, "scaleX", 0.9F, 1.0F),
					ObjectAnimator.ofFloat(contentView, "scaleY", 0.8F, 1.0F),
					ObjectAnimator.ofFloat(contentView, "y", 0.0F),
					ObjectAnimator.ofFloat(contentView, "rotationX", 0.0F));
			set.setDuration(500L);
			set.addListener(new ContentAnimatorListener(this));
			set.start();
			ViewPropertyAnimator.animate(overlayView).setDuration(500L)
					.setListener(new OverlayAnimatorListener(this)).alpha(0.0F);
			ViewPropertyAnimator.animate(menuView).setDuration(500L).y((float) windowHeight);
		}
		showModeOnTutorial();
	}

	// Accessors called by SemiModalMenuInitializer.

	public static void a(SMMFragmentActivity activity, int statusBarHeight) {
		activity.statusBarHeight = statusBarHeight;
	}

	/** Window height; the menu rests at a third of it when open. */
	public static void b(SMMFragmentActivity activity, int windowHeight) {
		activity.windowHeight = windowHeight;
		activity.menuTop = activity.statusBarHeight + (windowHeight - activity.statusBarHeight) / 3;
	}

	public static void c(SMMFragmentActivity activity, int menuHeight) {
		activity.menuHeight = menuHeight;
	}

	/** The y where the closed menu waits, below the window. */
	public static int a(SMMFragmentActivity activity) {
		return activity.windowHeight;
	}

	public static int b(SMMFragmentActivity activity) {
		return activity.menuTop;
	}

	public static void a(SMMFragmentActivity activity, View overlayView) {
		activity.overlayView = overlayView;
	}

	public static View c(SMMFragmentActivity activity) {
		return activity.overlayView;
	}

	public static ViewGroup d(SMMFragmentActivity activity) {
		return activity.rootView;
	}

	public static int e(SMMFragmentActivity activity) {
		return activity.menuHeight;
	}

	public static View f(SMMFragmentActivity activity) {
		return activity.menuView;
	}

	public static boolean g(SMMFragmentActivity activity) {
		return activity.isAnimationEnabled();
	}

	public static Fragment h(SMMFragmentActivity activity) {
		return activity.menuFragment;
	}

	public static void a(SMMFragmentActivity activity, Fragment fragment) {
		activity.menuFragment = fragment;
	}

	/** True when the menu was open before the activity was recreated. */
	public static boolean i(SMMFragmentActivity activity) {
		return activity.reopenMenu;
	}

	public static void d(SMMFragmentActivity activity, boolean reopenMenu) {
		activity.reopenMenu = reopenMenu;
	}

	public static View j(SMMFragmentActivity activity) {
		return activity.contentView;
	}
}
