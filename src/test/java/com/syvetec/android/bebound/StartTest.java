package com.syvetec.android.bebound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.be.djezzy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theAppStartsOnTheLoginScreenWithADjezzySim() throws Exception {
		Activity activity = AppStart.start("60302");
		View launch = activity.findViewById(R.id.bt_login_launch_bebound);
		assertEquals(View.VISIBLE, launch.getVisibility());
		assertTrue(AppStart.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.login_launch)));
	}
}
