package com.be.djezzy.server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.syvetec.android.bebound.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.MenuEntry;

/**
 * Opens the app's screens as a logged-in user reaches them: a Djezzy SIM, no data network (requests
 * go by SMS to the server stand-in), and the user row the connect reply leaves, with credit.
 */
public final class AppScreens {

	private AppScreens() {
	}

	/** The main screen (the home grid) of a connected user; the returned link answers the app's SMS. */
	public static MainActivity main(ServerLink[] link, long credit) throws Exception {
		link[0] = offlineUser(credit);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** A connected user with a Djezzy SIM and no data network; the returned link answers the app's SMS. */
	public static ServerLink offlineUser(long credit) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppState.reset();
		AppState.djezzySim(context);
		AppState.offline(context);
		ServerLink link = new ServerLink(context);
		AppState.connectedUser(context, link.server, credit);
		return link;
	}

	/** Lets the app's main thread run what it has posted. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Swipes the list's child row to the left, as a finger does, which shows that row's shortcuts. */
	public static void swipeLeft(ListView list, int child) {
		View row = list.getChildAt(child);
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (float[] move : new float[][] { { MotionEvent.ACTION_DOWN, row.getWidth() - 10 }, { MotionEvent.ACTION_MOVE, row.getWidth() / 2f },
				{ MotionEvent.ACTION_MOVE, 10 }, { MotionEvent.ACTION_UP, 10 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) move[0], move[1], y, 0));
		}
	}

	/** Taps an entry of the bottom menu. */
	public static void menu(MainActivity activity, int name) {
		activity.findViewById(R.id.bt_ab_menu).performClick();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.wp_menu_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((MenuEntry) list.getAdapter().getItem(i)).name.equals(activity.getString(name))) {
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no menu entry " + activity.getString(name));
	}

	/** The text of the last toast (the screens' own toasts have a layout of their own). */
	public static String toast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		View custom = ShadowToast.getLatestToast().getView();
		TextView label = custom == null ? null : (TextView) custom.findViewById(R.id.lbl_toast_error);
		return label != null ? label.getText().toString() : ShadowToast.getTextOfLatestToast();
	}
}
