/*
 * Shows one day's prayer timetable: the Gregorian and Hijri dates, seven prayer times for the city
 * index saved in shared preferences, a highlight on any prayer whose window has begun, and a
 * countdown to the next prayer. All work runs in onViewCreated, which reads the public context
 * field, so the creator must assign it before the view is created. Without a saved city only the
 * labels, date and city button are set up; times, highlights, countdown and alarm scheduling run
 * only when an index is stored. Countdown text comes from formatRemaining, and tapping the city
 * button hands control to PrayerBackClickListener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PrayerTimesFragment extends Fragment {
	
	
	/**
	 * Shows the saved city's name; tapping it clears the back stack.
	 */
	private TextView chooseCityButton;
	private TextView dateText;
	/**
	 * Each shows one prayer time as HH:mm, in the same imsak-to-isha order as the array read from
	 * PrayerAlarms.
	 */
	private TextView imsakTimeText, fadjrTimeText, shoroukTimeText, dhuhurTimeText, asrTimeText, maghribTimeText, ishaaTimeText;
	/**
	 * Countdown views; after a city is loaded exactly one is visible, the one for the next prayer.
	 */
	private TextView imsakTimeLeft, fadjrTimeLeft, shoroukTimeLeft, dhuhrTimeLeft, asrTimeLeft, maghribTimeLeft, ishaaTimeLeft;
	private TextView imsakLabel, fadjrLabel, shoroukLabel, dhuhurLabel, asrLabel, maghribLabel, ishaaLabel;
	/**
	 * Filled from indexes 0 to 6 of PrayerAlarms.getPrayerTimes; the countdown chain treats them
	 * as ascending through the day.
	 */
	private Date imsakTime, fadjrTime, shoroukTime, dhuhurTime, asrTime, maghribTime, ishaaTime;
	/**
	 * Asset font shared by the date, labels, countdowns and times.
	 */
	private Typeface typeface;
	/**
	 * Indexed by Hijri month number minus one.
	 */
	private String[] hijriMonthNames;
	/**
	 * Must be set before onViewCreated runs; it supplies assets, resources and shared preferences,
	 * and a null value fails on first use.
	 */
	public Context context;

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Arabic locales get the separate _ar layout; both layouts must contain every view id
		// looked up in onViewCreated, since the results are used without null checks.
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
			return inflater.inflate(
					R.layout.fragment_bemuslim_prayer_ar, container, false);

		}
		
		return inflater.inflate(
				R.layout.fragment_bemuslim_prayer, container, false);
	}

	/**
	 * Steps run in a fixed order: find views, write the dates, apply fonts, read the saved city,
	 * then fill times, highlights and countdown. The deprecated Date getters, getDrawable,
	 * getColor and setBackgroundDrawable are why the warning is suppressed.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//		set the label's name
		
		imsakLabel = (TextView) getView().findViewById(R.id.lbl_imsak_time_text);
		fadjrLabel = (TextView) getView().findViewById(R.id.lbl_fadjr_time_text);
		shoroukLabel= (TextView) getView().findViewById(R.id.lbl_shorouk_time_text);
		dhuhurLabel = (TextView) getView().findViewById(R.id.lbl_dhuhur_time_text);
		asrLabel = (TextView) getView().findViewById(R.id.lbl_asr_time_text);
		maghribLabel = (TextView) getView().findViewById(R.id.lbl_maghrib_time_text);
		ishaaLabel = (TextView) getView().findViewById(R.id.lbl_ishaa_time_text);

		
		// set text
		imsakTimeText = (TextView) getView().findViewById(R.id.imsak_time_text);
		fadjrTimeText = (TextView) getView().findViewById(R.id.fadjr_time_text);
		shoroukTimeText = (TextView) getView().findViewById(R.id.shorouk_time_text);
		dhuhurTimeText = (TextView) getView().findViewById(R.id.dhuhur_time_text);
		asrTimeText = (TextView) getView().findViewById(R.id.asr_time_text);
		maghribTimeText = (TextView) getView().findViewById(R.id.maghrib_time_text);
		ishaaTimeText = (TextView) getView().findViewById(R.id.ishaa_time_text);
		
		
		// time left
		imsakTimeLeft = (TextView) getView().findViewById(R.id.tv_imsak_time_left);
		fadjrTimeLeft = (TextView) getView().findViewById(R.id.tv_fadjr_time_left);
		shoroukTimeLeft = (TextView) getView().findViewById(R.id.tv_shorouk_time_left);
		dhuhrTimeLeft = (TextView) getView().findViewById(R.id.tv_dhuhr_time_left);
		asrTimeLeft = (TextView) getView().findViewById(R.id.tv_asr_time_left);
		maghribTimeLeft = (TextView) getView().findViewById(R.id.tv_maghrib_time_left);
		ishaaTimeLeft = (TextView) getView().findViewById(R.id.tv_ishaa_time_left);

		// Hidden up front so that no countdown shows at all when no city is saved.
		imsakTimeLeft.setVisibility(View.GONE);
		fadjrTimeLeft.setVisibility(View.GONE);
		shoroukTimeLeft.setVisibility(View.GONE);
		dhuhrTimeLeft.setVisibility(View.GONE);
		asrTimeLeft.setVisibility(View.GONE);
		maghribTimeLeft.setVisibility(View.GONE);
		ishaaTimeLeft.setVisibility(View.GONE);
		

		
		//set date
		
		SimpleDateFormat df = new SimpleDateFormat("EEEE, d MMMM yyyy");
		Date today = new Date();
		
		dateText = (TextView)getView().findViewById(R.id.lbl_date_prayer_time);
		// Gregorian date alone is set first and overwritten below once the Hijri line is ready.
		dateText.setText(df.format(today));

		//set Hijri date
		PrayerCity city = PrayerCity.getInstance();
		// The printed Hijri date is split on '/' into day, month and year; the month field is
		// passed to parseInt below, so it must be numeric or NumberFormatException is thrown.
		String[] hijriDate = HijriDateFormatter.forPattern("dd/MMM/yyyy").withChronology(city).print(today.getTime()).split("/");
		hijriMonthNames = getResources().getStringArray(R.array.muslim_months_hijri_array);
		// Month numbers are 1-based: month 1 picks hijriMonthNames[0] and month 12 picks
		// hijriMonthNames[11].
		String hijriMonth = hijriMonthNames[Integer.parseInt(hijriDate[1]) - 1];
		
		// Both branches put the Hijri line under the Gregorian one as day, month name, year; only
		// the Gregorian part is built differently for Arabic.
		if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {

			dateText.setText(df.format(today) + "\n" + hijriDate[0] + " " + hijriMonth + " " + hijriDate[2]);
		} else {
			// Splitting the formatted date on spaces yields weekday with its trailing comma, day,
			// month name and year; only fields 0 and 2 are kept.
			String [] gregorienDate = df.format(today).split(" ");
			// Day and year come from the deprecated Date getters instead; getYear counts years
			// from 1900, so 1900 is added back.
			String gdate = gregorienDate[0] + " " + today.getDate() + " "+gregorienDate[2] + " " + (today.getYear()+1900);
			dateText.setText(gdate + "\n" + hijriDate[0] + " " + hijriMonth + " " + hijriDate[2]);

		}

		//change name if it is Friday
		Calendar calendar = Calendar.getInstance();
		// Only the Dhuhr label changes on Friday, to the second_prayer_name_on_friday string.
		if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY) {
			dhuhurLabel.setText(context.getResources().getString(R.string.second_prayer_name_on_friday));
		}
		
		// Loaded from assets on each view creation; the time texts receive it later only when a
		// city is saved.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AraAqeeq-Bold.otf");
		dateText.setTypeface(typeface);
		
		imsakLabel.setTypeface(typeface);
		fadjrLabel.setTypeface(typeface);
		shoroukLabel.setTypeface(typeface);
		dhuhurLabel.setTypeface(typeface);
		asrLabel.setTypeface(typeface);
		maghribLabel.setTypeface(typeface);
		ishaaLabel.setTypeface(typeface);
		
		imsakTimeLeft.setTypeface(typeface);
		fadjrTimeLeft.setTypeface(typeface);
		shoroukTimeLeft.setTypeface(typeface);
		dhuhrTimeLeft.setTypeface(typeface);
		asrTimeLeft.setTypeface(typeface);
		maghribTimeLeft.setTypeface(typeface);
		ishaaTimeLeft.setTypeface(typeface);

//		check if there is a selected city saved
		SharedPreferences savePref = context.getSharedPreferences("key_selected_city", Context.MODE_PRIVATE);
		// The preferences file and the key share the name key_selected_city; -1 means no city was
		// chosen, otherwise the value indexes muslim_city_array.
		int savedValue = savePref.getInt("key_selected_city", -1);
		String text = "" + savedValue;
		
		chooseCityButton = (TextView) getView().findViewById(R.id.btn_choose_city);

		// Arabic uses the asset font on the city button; other locales use the bold default.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
			chooseCityButton.setTypeface(typeface);
		} else {
			chooseCityButton.setTypeface(Typeface.DEFAULT_BOLD);
		}
		
		List<String> wilayasList = Arrays.asList(getResources().getStringArray(R.array.muslim_city_array));
		// The stored index picks the city name, shown with its first character upper-cased.
		if (savedValue != -1) {
			String tmpWilaya = wilayasList.get(savedValue);
			chooseCityButton.setText(tmpWilaya.substring(0, 1).toUpperCase() + tmpWilaya.substring(1));
		}
		// Outside Arabic, indexes 17 and 18 override the array entry with a fixed short English
		// name.
		if(!Locale.getDefault().getLanguage().equalsIgnoreCase("ar") && savedValue == 17) {
			chooseCityButton.setText("B.B Mokhtar");
		}
		if(!Locale.getDefault().getLanguage().equalsIgnoreCase("ar") && savedValue == 18) {
			chooseCityButton.setText("B.B Arreridj");

		}
		
		// Tapping the city button clears the back stack through PrayerBackClickListener.
		chooseCityButton.setOnClickListener(new PrayerBackClickListener(this));
		
		
		if (savedValue != -1) {
			// Locale.ENGLISH keeps the 24-hour time text independent of the device language.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
			// The returned array must hold at least seven entries, since indexes 0 to 6 are read
			// next.
			Date[] prayerTimes = PrayerAlarms.getPrayerTimes(context, R.array.muslim_city_array);
			imsakTime = prayerTimes[0];
			fadjrTime = prayerTimes[1];
			shoroukTime = prayerTimes[2];
			dhuhurTime = prayerTimes[3];
			asrTime = prayerTimes[4];
			maghribTime = prayerTimes[5];
			ishaaTime = prayerTimes[6];
			
			
			imsakTimeText.setText(sdf.format(imsakTime));
			fadjrTimeText.setText(sdf.format(fadjrTime));
			shoroukTimeText.setText(sdf.format(shoroukTime));
			dhuhurTimeText.setText(sdf.format(dhuhurTime));
			asrTimeText.setText(sdf.format(asrTime));
			maghribTimeText.setText(sdf.format(maghribTime));
			ishaaTimeText.setText(sdf.format(ishaaTime));
			
			imsakTimeText.setTypeface(typeface);
			fadjrTimeText.setTypeface(typeface);
			shoroukTimeText.setTypeface(typeface);
			dhuhurTimeText.setTypeface(typeface);
			asrTimeText.setTypeface(typeface);
			maghribTimeText.setTypeface(typeface);
			ishaaTimeText.setTypeface(typeface);
			
			
	//		decorative images on the side
			((ImageView) getView().findViewById(R.id.imsak_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left);
			((ImageView) getView().findViewById(R.id.imsak_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right);
			((ImageView) getView().findViewById(R.id.fadjr_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left);
			((ImageView) getView().findViewById(R.id.fadjr_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right);
			((ImageView) getView().findViewById(R.id.dhuhr_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left);
			((ImageView) getView().findViewById(R.id.dhuhr_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right);
			((ImageView) getView().findViewById(R.id.asr_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left);
			((ImageView) getView().findViewById(R.id.asr_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right);
			((ImageView) getView().findViewById(R.id.maghrib_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left);
			((ImageView) getView().findViewById(R.id.maghrib_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right);
			((ImageView) getView().findViewById(R.id.ishaa_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left);
			((ImageView) getView().findViewById(R.id.ishaa_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right);
			
			
			// Every row first gets the plain background and plain text colour; the highlight
			// blocks below overwrite these for rows inside their window, so this reset must come
			// first.
			getView().findViewById(R.id.rlt_time_imsak).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items));
			getView().findViewById(R.id.rlt_prayer_time_fadjr).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items));
			getView().findViewById(R.id.rlt_prayer_time_shorouk).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items));
			getView().findViewById(R.id.rlt_prayer_time_dhuhr).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items));
			getView().findViewById(R.id.rlt_prayer_time_asr).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items));
			getView().findViewById(R.id.rlt_prayer_time_maghrib).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items));
			getView().findViewById(R.id.rlt_prayer_time_ishaa).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items));
			
			
			
			
			imsakTimeText.setTextColor(getResources().getColor(R.color.muslim_text_color));
			imsakLabel.setTextColor(getResources().getColor(R.color.muslim_text_color));
			fadjrTimeText.setTextColor(getResources().getColor(R.color.muslim_text_color));
			fadjrLabel.setTextColor(getResources().getColor(R.color.muslim_text_color));
			shoroukTimeText.setTextColor(getResources().getColor(R.color.muslim_text_color));
			shoroukLabel.setTextColor(getResources().getColor(R.color.muslim_text_color));
			dhuhurTimeText.setTextColor(getResources().getColor(R.color.muslim_text_color));
			dhuhurLabel.setTextColor(getResources().getColor(R.color.muslim_text_color));
			asrTimeText.setTextColor(getResources().getColor(R.color.muslim_text_color));
			asrLabel.setTextColor(getResources().getColor(R.color.muslim_text_color));
			maghribTimeText.setTextColor(getResources().getColor(R.color.muslim_text_color));
			maghribLabel.setTextColor(getResources().getColor(R.color.muslim_text_color));
			ishaaTimeText.setTextColor(getResources().getColor(R.color.muslim_text_color));
			ishaaLabel.setTextColor(getResources().getColor(R.color.muslim_text_color));

			// A row is lit while now minus its start time is positive and under the window: 9
			// minutes for imsak, 45 for the others. Imsak and fadjr exclude both ends, the other
			// five include them; fadjr at 05:00 stays lit from just after 05:00 to just before
			// 05:45.
			Date date = new Date(System.currentTimeMillis());
			
			
			
//			prayer time
//			9 mn
			if (date.getTime() - imsakTime.getTime() > 0 && (date.getTime() - imsakTime.getTime()) < 9 * 60000) {
				((ImageView) getView().findViewById(R.id.imsak_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left_on);
				((ImageView) getView().findViewById(R.id.imsak_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right_on);
				
				// A lit row swaps in the _on background and decorations and turns its label and
				// time white.
				getView().findViewById(R.id.rlt_time_imsak).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items_on));
				imsakTimeText.setTextColor(Color.WHITE);
				imsakLabel.setTextColor(Color.WHITE);
			}
//			45 mn
			if (date.getTime() - fadjrTime.getTime() > 0 && (date.getTime() - fadjrTime.getTime()) < 45*60000) {
				((ImageView) getView().findViewById(R.id.fadjr_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left_on);
				((ImageView) getView().findViewById(R.id.fadjr_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right_on);
				
				getView().findViewById(R.id.rlt_prayer_time_fadjr).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items_on));
				fadjrTimeText.setTextColor(Color.WHITE);
				fadjrLabel.setTextColor(Color.WHITE);
			}
			
//			45 mn
			if (date.getTime() - shoroukTime.getTime() >= 0 && date.getTime() - shoroukTime.getTime() <= 45*60000) {
				((ImageView) getView().findViewById(R.id.shorouk_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left_on);
				((ImageView) getView().findViewById(R.id.shorouk_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right_on);
				
				getView().findViewById(R.id.rlt_prayer_time_shorouk).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items_on));
				shoroukTimeText.setTextColor(Color.WHITE);
				shoroukLabel.setTextColor(Color.WHITE);
			}
			
//			45 mn
			if (date.getTime() - dhuhurTime.getTime() >= 0 && date.getTime() - dhuhurTime.getTime() <= 45*60000) {
				((ImageView) getView().findViewById(R.id.dhuhr_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left_on);
				((ImageView) getView().findViewById(R.id.dhuhr_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right_on);
				
				getView().findViewById(R.id.rlt_prayer_time_dhuhr).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items_on));
				dhuhurTimeText.setTextColor(Color.WHITE);
				dhuhurLabel.setTextColor(Color.WHITE);
			}
			
//			45 mn
			if (date.getTime() - asrTime.getTime() >= 0 && date.getTime() - asrTime.getTime() <= 45*60000) {
				((ImageView) getView().findViewById(R.id.asr_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left_on);
				((ImageView) getView().findViewById(R.id.asr_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right_on);
				
				getView().findViewById(R.id.rlt_prayer_time_asr).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items_on));
				asrTimeText.setTextColor(Color.WHITE);
				asrLabel.setTextColor(Color.WHITE);
			}
			
//			45 mn
			if (date.getTime() - maghribTime.getTime() >= 0 && date.getTime() - maghribTime.getTime() <= 45*60000) {
				((ImageView) getView().findViewById(R.id.maghrib_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left_on);
				((ImageView) getView().findViewById(R.id.maghrib_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right_on);
				
				getView().findViewById(R.id.rlt_prayer_time_maghrib).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items_on));
				maghribTimeText.setTextColor(Color.WHITE);
				maghribLabel.setTextColor(Color.WHITE);
			}
			
//			45 mn
			if (date.getTime() - ishaaTime.getTime() >= 0 && date.getTime() - ishaaTime.getTime() <= 45*60000) {
				((ImageView) getView().findViewById(R.id.ishaa_decoration_left)).setImageResource(R.drawable.decoration_islamic_prayer_time_left_on);
				((ImageView) getView().findViewById(R.id.ishaa_decoration_right)).setImageResource(R.drawable.decoration_islamic_prayer_time_right_on);
				
				getView().findViewById(R.id.rlt_prayer_time_ishaa).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_be_muslim_white_items_on));
				ishaaTimeText.setTextColor(Color.WHITE);
				ishaaLabel.setTextColor(Color.WHITE);
			}
			

			
//			show the time left until the next prayer
			imsakTimeLeft.setVisibility(View.GONE);
			// All countdowns are hidden again so that exactly one is made visible by the chain
			// below.
			fadjrTimeLeft.setVisibility(View.GONE);
			shoroukTimeLeft.setVisibility(View.GONE);
			dhuhrTimeLeft.setVisibility(View.GONE);
			asrTimeLeft.setVisibility(View.GONE);
			maghribTimeLeft.setVisibility(View.GONE);
			ishaaTimeLeft.setVisibility(View.GONE);
			// Walks the prayers in order and shows a countdown only on the first one still ahead
			// of now, which is the next prayer because the times ascend.
			Date currentTime = new Date(System.currentTimeMillis());
			if (currentTime.getTime() < imsakTime.getTime()) {
				imsakTimeLeft.setVisibility(View.VISIBLE);
				imsakTimeLeft.setText(formatRemaining(imsakTime.getTime() - currentTime.getTime()));
			} else if (currentTime.getTime() < fadjrTime.getTime()) {
				fadjrTimeLeft.setVisibility(View.VISIBLE);
				fadjrTimeLeft.setText(formatRemaining(fadjrTime.getTime() - currentTime.getTime()));
			} else if (currentTime.getTime() < shoroukTime.getTime()) {
				shoroukTimeLeft.setVisibility(View.VISIBLE);
				shoroukTimeLeft.setText(formatRemaining(shoroukTime.getTime() - currentTime.getTime()));
			} else if (currentTime.getTime() < dhuhurTime.getTime()) {
				dhuhrTimeLeft.setVisibility(View.VISIBLE);
				dhuhrTimeLeft.setText(formatRemaining(dhuhurTime.getTime() - currentTime.getTime()));
			} else if (currentTime.getTime() < asrTime.getTime()) {
				asrTimeLeft.setVisibility(View.VISIBLE);
				asrTimeLeft.setText(formatRemaining(asrTime.getTime() - currentTime.getTime()));
			} else if (currentTime.getTime() < maghribTime.getTime()) {
				maghribTimeLeft.setVisibility(View.VISIBLE);
				maghribTimeLeft.setText(formatRemaining(maghribTime.getTime() - currentTime.getTime()));
			} else if (currentTime.getTime() < ishaaTime.getTime()) {
				ishaaTimeLeft.setVisibility(View.VISIBLE);
				ishaaTimeLeft.setText(formatRemaining(ishaaTime.getTime() - currentTime.getTime()));
			} else {
				// After isha the next prayer is tomorrow's imsak, estimated as 24 hours minus the
				// time since today's imsak: with imsak at 04:00 and now at 22:00, 24h minus 18h
				// gives 360 minutes, shown as "- 6h0".
				imsakTimeLeft.setVisibility(View.VISIBLE);
				imsakTimeLeft.setText(formatRemaining(24 * 60 * 60000 - (currentTime.getTime() - imsakTime.getTime())));
			}
//			schedule notifications
			PrayerAlarms.scheduleAllAthans(context, NotifyReceiver.class, R.array.muslim_city_array);
		}

	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Converts milliseconds to whole minutes, rounding down, and lifts 0 to 1 so anything under a
	 * minute reads "- 1m". Up to 60 minutes the text is "- Nm"; above that it is hours plus
	 * leftover minutes with no padding, so 125 minutes becomes "- 2h5". Arabic uses the escaped
	 * suffixes in place of m and h.
	 */
	private String formatRemaining(long timeLeft) {
		long etaInMinute = timeLeft / (60 * 1000);
			if (etaInMinute == 0) {
				etaInMinute = 1;
			}

			String s = !Locale.getDefault().getLanguage().equalsIgnoreCase("ar") ? "- " + etaInMinute + "m" : "- " + etaInMinute + "\u062F";
			// The test is strictly greater, so exactly 60 minutes still shows "- 60m".
			if (etaInMinute > 60) {

			s = !Locale.getDefault().getLanguage().equalsIgnoreCase("ar") ? "- " + etaInMinute / 60 + "h" + etaInMinute % 60
					: "- " + etaInMinute / 60 + "" + "\u0633\u0627" + " " + etaInMinute % 60 + "\u062F";
			}
			
			return s;
	}

}
