/*
 * Shows a floating quote overlay as soon as the service is created. onCreate inflates the quote
 * layout and sets its text in a font loaded from the assets. It picks the quote whose index is
 * saved in shared preferences, or 0 when none is saved. It then adds the view to the window
 * manager as a non-focusable window at the top left. Taps go to a QuoteClickListener, which
 * receives the service, the view, the current index and the whole quote list.
 */
package com.syvetec.android.library.bebound.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import unnamed.AppStrings;
import unnamed.AppUtils;
import unnamed.QuoteClickListener;
import unnamed.ResourceIds;

public class MuslimService extends Service {
	
	private WindowManager windowManager;
	/**
	 * This static accessor takes the service instance and gives other classes the window manager
	 * set in onCreate; it is null before onCreate runs.
	 */
	public static WindowManager getWindowManager(MuslimService service) { return service.windowManager; }
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		final View muslimView = inflater.inflate(AppStrings.layoutMuslimQuote, null);
		
		TextView quoteContent = (TextView) muslimView.findViewById(ResourceIds.idQuoteContent);
		Typeface typeface = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/AraAqeeq-Bold.otf");
		
		List<String> quotes = Arrays.asList( getResources().getStringArray(AppUtils.muslimQuotes));
		// The saved index must fall within the quotes array, or quotes.get throws.
		int currentQuote = getApplicationContext().getSharedPreferences("keyLastMuslimQuote", Context.MODE_PRIVATE).getInt("keyLastMuslimQuote",0);
		
		quoteContent.setTypeface(typeface);
		quoteContent.setText(quotes.get(currentQuote));
		muslimView.setOnClickListener(new QuoteClickListener(this, muslimView, currentQuote, quotes));
		
		// TYPE_PHONE draws the view above other apps, which needs the overlay permission, and
		// FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT, 
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity=Gravity.LEFT | Gravity.TOP;
		params.windowAnimations = android.R.style.Animation_Translucent;
		
		muslimView.setVisibility(View.VISIBLE);
		windowManager.addView(muslimView, params);
        
		
	}
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
	}

	
}
