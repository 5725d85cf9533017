package com.syvetec.android.bebound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.be.djezzy.server.AppState;
import com.be.djezzy.server.ServerLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as a phone with the given SIM would run it (the README's start command):
 * {@code mvn test -Dtest=AppStart -Dsim=60302}. It prints the texts the screen shows and saves
 * the screen as target/start-<sim>.png. The server stand-in answers every SMS the app sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** Sets up the phone with the SIM (MCC-MNC) and starts the launcher activity; the stand-in answers what it sends. */
	public static Activity start(String simMccMnc) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppState.reset();
		AppState.djezzySim(context);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(simMccMnc);
		shadowOf(tm).setNetworkOperator(simMccMnc);
		shadowOf(tm).setSimCountryIso(simMccMnc.startsWith("603") ? "dz" : "fr");
		shadowOf(tm).setLine1Number(!simMccMnc.startsWith("603") ? "+33612345678" : simMccMnc.equals("60302") ? "+213770123456" : "+213550123456");
		AppState.offline(context);
		final ServerLink link = new ServerLink(context);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(context, LoginActivity.class.getName());
		Activity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
		// the database is made on a thread of its own; the screen settles once it is there
		String answered = null;
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			String sent = link.lastSentSms();
			if (sent != null && !sent.equals(answered)) {
				answered = sent;
				link.answerLastSms();
			}
		}
		return activity;
	}

	/** The texts of the visible views, in screen order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	@Test
	public void start() throws Exception {
		String sim = System.getProperty("sim", "60302");
		Activity activity = start(sim);
		View screen = activity.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-" + sim + ".png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("SIM " + sim + ": " + activity.getClass().getSimpleName());
		for (String text : texts(screen)) {
			System.out.println("  " + text);
		}
		System.out.println("Screen saved as " + png.getPath());
	}
}
