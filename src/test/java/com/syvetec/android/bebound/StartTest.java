package com.syvetec.android.bebound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.be.djezzy.R;
import com.be.djezzy.server.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theAppStartsOnTheLoginScreenWithADjezzySim() throws Exception {
		Activity activity = AppStart.start("60302");
		View launch = activity.findViewById(R.id.bt_login_launch_bebound);
		assertEquals(View.VISIBLE, launch.getVisibility());
		assertTrue(AppStart.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.login_launch)));
	}

	/** J1: another Algerian SIM, a foreign SIM and an installed com.syvetec.android.bebound each get their own screen. */
	@Test
	public void otherSimsAndTheOtherAppGetTheirOwnScreens() throws Exception {
		Activity wrongSim = AppStart.start("60301");
		assertTrue(AppStart.texts(wrongSim.getWindow().getDecorView()).contains(wrongSim.getString(R.string.login_wrong_sim)));
		wrongSim.findViewById(R.id.close_app).performClick();
		assertTrue(wrongSim.isFinishing());

		Activity foreign = AppStart.start("20801");
		assertTrue(AppStart.texts(foreign.getWindow().getDecorView()).contains(foreign.getString(R.string.login_should_install_bebound)));
		foreign.findViewById(R.id.bt_error_action).performClick();
		assertEquals("market://details?id=com.syvetec.android.bebound", shadowOf(foreign).getNextStartedActivity().getDataString());

		PackageInfo other = new PackageInfo();
		other.packageName = "com.syvetec.android.bebound";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
		Activity installed = AppStart.start("60302");
		assertTrue(AppStart.texts(installed.getWindow().getDecorView()).contains(installed.getString(R.string.login_uninstall_bebound_info)));
		installed.findViewById(R.id.bt_error_action).performClick();
		Intent uninstall = shadowOf(installed).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.syvetec.android.bebound", uninstall.getDataString());
	}

	/** The SIM gate: outside release every SIM may log in; in release a Djezzy SIM needs a confirmed Djezzy line number. */
	@Test
	public void theSimGateHoldsInReleaseOnly() throws Exception {
		Activity debug = openLogin("20801", "+33612345678", "debug");
		assertEquals(View.VISIBLE, debug.findViewById(R.id.bt_login_launch_bebound).getVisibility());

		Activity noNumber = openLogin("60302", "", "release");
		assertTrue(AppStart.texts(noNumber.getWindow().getDecorView()).contains(noNumber.getString(R.string.login_wrong_sim)));

		Activity foreignNumber = openLogin("60302", "+33612345678", "release");
		assertTrue(AppStart.texts(foreignNumber.getWindow().getDecorView()).contains(foreignNumber.getString(R.string.login_wrong_sim)));
	}

	/** LoginActivity as it shows on a phone with this SIM and line number, in this environment (the screen is chosen in onCreate). */
	private static Activity openLogin(String sim, String line1, String environment) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppState.reset();
		AppState.djezzySim(context);
		AppState.offline(context);
		DatabaseManager.setEnvironment(environment);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(sim);
		shadowOf(tm).setSimCountryIso(sim.startsWith("603") ? "dz" : "fr");
		shadowOf(tm).setLine1Number(line1);
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		DatabaseManager.setEnvironment("release");
		return activity;
	}
}
