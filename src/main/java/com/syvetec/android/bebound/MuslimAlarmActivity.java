/*
 * Shows a full-screen prayer-time alarm. It reads the prayer index from the launching intent and
 * fills in the matching message, icon and current time. For every index except 0 it also plays the
 * call-to-prayer sound. A new alarm delivered to a running instance replaces the intent and reruns
 * onCreate. The player is kept in a field, exposed through a static accessor and released in
 * onDestroy.
 */
package com.syvetec.android.bebound;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AlarmCompletionListener;
import unnamed.AlarmDouaaClickListener;

public class MuslimAlarmActivity extends Activity{

    /**
     * Null when the alarm was for index 0, since no player is created then.
     */
    private MediaPlayer athanPlayer;
    private ImageView prayerIcon;
    public TextView alarmTextView;
    public TextView cancelButton;
    public TextView gotoMuslimButton;
    public TextView cancelAfterAthanButton;
    public Typeface alarmFont;
    /** The prayer icon and message, hidden when the douaa is shown. */
    public View alarmLayout;
    public TextView douaaText;

    public static MediaPlayer getAthanPlayer(MuslimAlarmActivity activity) {
        return activity.athanPlayer;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onCreate reads the prayer from getIntent, so the new alarm's intent replaces the first.
        setIntent(intent);
        Bundle extras = intent.getExtras();
        // The new extras are passed as the saved-state bundle, so the whole screen is rebuilt:
        // layout, views, fonts and, for an index other than 0, a new player.
        onCreate(extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muslim_alarm);

        alarmTextView = (TextView) findViewById(R.id.tv_prayer_time_alarm_text);
        cancelButton = (TextView)findViewById(R.id.btn_muslim_cancel);
        gotoMuslimButton = (TextView)findViewById(R.id.btn_muslim_goto_muslim);
        cancelAfterAthanButton = (TextView)findViewById(R.id.btn_muslim_cancel_after_athan);
        prayerIcon = (ImageView) findViewById(R.id.iv_muslim_icon_alarm);
        alarmLayout = findViewById(R.id.rlt_muslim_alarm);
        douaaText = (TextView) findViewById(R.id.tv_muslim_douaa_text);
        
        alarmFont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/AraAqeeq-Bold.otf");
        
        // hide these buttons by default
        gotoMuslimButton.setVisibility(View.GONE);
        cancelAfterAthanButton.setVisibility(View.GONE);

        // set fonts
        alarmTextView.setTypeface(Typeface.DEFAULT_BOLD);
        gotoMuslimButton.setTypeface(alarmFont);
        cancelButton.setTypeface(alarmFont);
        cancelAfterAthanButton.setTypeface(alarmFont);

        Bundle extras    = getIntent().getExtras();
        // A missing extra reads as 0, the getInt default, which is the silent time-only case.
        int prayerIndex = extras.getInt("muslim_prayer_index");
        String message = "";

        String prayerStr = getApplicationContext().getResources().getString(R.string.prayer_time_message_content);
        String timeStr = getApplicationContext().getResources().getString(R.string.time_message_content);

        int pictureResId = 0;
        // Index 0 uses the time message; indexes 1 and 3 to 6 use the prayer message. Index 2 and
        // any other value leave an empty message and resource id 0.
        switch(prayerIndex){
            case 0 : message = String.format(timeStr, getApplicationContext().getResources().getString(R.string.imsak_name));
                pictureResId = R.drawable.ic_popup_fadjr;
                break;
            case 1 : message = String.format(prayerStr, getApplicationContext().getResources().getString(R.string.first_prayer_name));
                pictureResId = R.drawable.ic_popup_fadjr;
                break;
            // Index 3 uses a different prayer name when the device calendar's current day is
            // Friday.
            case 3 : if(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                message = String.format(prayerStr, getApplicationContext().getResources().getString(R.string.second_prayer_name_on_friday));
            }
            else {
                message = String.format(prayerStr, getApplicationContext().getResources().getString(R.string.second_prayer_name));
            }
                pictureResId = R.drawable.ic_popup_dhuhr;
                break;
            case 4 : message = String.format(prayerStr, getApplicationContext().getResources().getString(R.string.third_prayer_name));
                pictureResId = R.drawable.ic_popup_dhuhr;
                break;
            case 5 : message = String.format(prayerStr, getApplicationContext().getResources().getString(R.string.fourth_prayer_name));
                pictureResId = R.drawable.ic_popup_maghreb;
                break;
            case 6 : message = String.format(prayerStr, getApplicationContext().getResources().getString(R.string.fifth_prayer_name));
                pictureResId = R.drawable.ic_popup_ishaa;
                break;
            default: // DO NOTHING
        }
        prayerIcon.setImageResource(pictureResId);
        alarmTextView.setText(message);

        // The cancel listener is given the prayer index along with the activity.
        cancelButton.setOnClickListener(new AlarmDouaaClickListener(this, prayerIndex));

        Date now = new Date(System.currentTimeMillis());
        // The English locale keeps Western digits whatever the default locale is; for example,
        // 1:05 pm shows as "13:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        TextView curentTime = (TextView) findViewById(R.id.tv_muslim_current_time);
        curentTime.setText(simpleDateFormat.format(now));


        //We play the athan except if we looked at the imsak time.
        if(prayerIndex != 0) {
            // The completion listener is attached before the sound starts at once.
            athanPlayer = MediaPlayer.create(this, R.raw.muslim_athan);
            athanPlayer.setOnCompletionListener(new AlarmCompletionListener(this));
            athanPlayer.start();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Only a created player is released; index 0 alarms never make one.
        if(athanPlayer != null)
            athanPlayer.release();
    }

    /**
     * Compares each running task's base activity class name with the given class's canonical name,
     * ignoring case, and returns true at the first match; it returns false, never null, when none
     * matches.
     */
    public static Boolean isActivityRunning(Context context, Class activityClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }

}
