package com.be.djezzy.server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.syvetec.android.bebound.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the app's screens as a logged-in user reaches them: a Djezzy SIM, no data network (requests
 * go by SMS to the server stand-in), and the user row the connect reply leaves, with credit.
 */
public final class AppScreens {

	private AppScreens() {
	}

	/** The main screen (the home grid) of a connected user; the returned link answers the app's SMS. */
	public static MainActivity main(ServerLink[] link, long credit) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppState.reset();
		AppState.djezzySim(context);
		AppState.offline(context);
		link[0] = new ServerLink(context);
		AppState.connectedUser(context, link[0].server, credit);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Lets the app's main thread run what it has posted. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
