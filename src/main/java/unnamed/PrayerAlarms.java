/*
 * Computes today's seven prayer times for the city stored in preferences and schedules or cancels
 * AlarmManager broadcasts for them. getPrayerTimes turns the saved city index into an asset file
 * name, maps today's date to a period folder and row, and reads that row through
 * readPrayerTimesCsv. The schedule methods check each prayer's enable flag and pass its index in
 * the times array to scheduleAthanAlarm. That index is the PendingIntent request code, so
 * cancelAthanAlarm must be given the same index. The repeating reminder uses request code 10 with
 * notification type 12, apart from the athan codes 0 to 6.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.be.djezzy.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrayerAlarms {

    /**
     * Reads today's prayer times of the selected city.
     *
     * @param context
     * @param selectedCityStringArray : string array resource holding the city names
     * @return imsak, fadjr, sunrise, dhuhr, asr, maghrib and ishaa times
     */
    public static Date[] getPrayerTimes(Context context, int selectedCityStringArray){
        List<String> listRegions;

        // Under an Arabic locale the city array is read through Resources built with an English
        // configuration, so the city names, and the file names derived from them, come from the
        // English entries.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            Configuration arConf = context.getResources().getConfiguration();
            arConf.locale = new Locale("en");
            Resources englishResources = new Resources(context.getAssets(), null, arConf);
            listRegions = Arrays.asList(englishResources.getStringArray(selectedCityStringArray));
            // The configuration's locale is then set back to the device language.
            arConf = context.getResources().getConfiguration();
            arConf.locale = new Locale(Locale.getDefault().getLanguage());
            Resources arabicResources = new Resources(context.getAssets(), null, arConf);
        }
        else{
            listRegions = Arrays.asList(context.getResources().getStringArray(selectedCityStringArray));
        }

        // The city is stored as an index into the array. With the default -1 (nothing chosen), get
        // throws IndexOutOfBoundsException, which is why scheduleAllAthans checks for -1 before
        // calling.
        int indexRegion = context.getSharedPreferences("key_selected_city", Context.MODE_PRIVATE).getInt("key_selected_city", -1);
        Integer.toString(indexRegion);
        String regionName = listRegions.get(indexRegion);

        // Converts the city name into its file name: spaces become underscores and é, è and ï lose
        // their accents, e.g. "El Kébir" becomes "El_Kebir".
        if(regionName.contains(" ")){
            regionName = regionName.replace(" ", "_");
        }
        if(regionName.contains("é")){
            regionName = regionName.replace("é", "e");
        }
        if(regionName.contains("è")){
            regionName = regionName.replace("è", "e");
        }
        if(regionName.contains("ï")){
            regionName = regionName.replace("ï", "i");
        }

        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int selectedDay = currentDay;
        String currentRamadanDate = null;
        // Maps today's date to a period folder and a 1-based row. E.g. 20 June gives ramadan row
        // 3, 10 July ramadan row 30+10-17 = 23, 20 July chaoual row 3, 10 August chaoual row 24,
        // 20 August dhul_qada row 5, 10 September dhul_qada row 26, 20 September dhul_hijja row 6
        // and 10 October dhul_hijja row 26. Any date in January to June with a day of 17 or less
        // uses ramadan row 1. Dates matching no branch, such as from 15 October on, use dhul_hijja
        // row 30.
        if(calendar.get(Calendar.MONTH) <= Calendar.JUNE && currentDay <= 17) {
            currentRamadanDate = "ramadan";
            selectedDay = 1;
        }
        else if (calendar.get(Calendar.MONTH) == Calendar.JUNE &&  currentDay >= 18){
            currentRamadanDate = "ramadan";
            selectedDay = currentDay - 17;
        }else if(calendar.get(Calendar.MONTH) == Calendar.JULY && currentDay <= 17){
            currentRamadanDate = "ramadan";
            selectedDay = 30 + currentDay - 17;
        }else if(calendar.get(Calendar.MONTH) == Calendar.JULY && currentDay >= 18){
            currentRamadanDate = "chaoual";
            selectedDay = currentDay - 17;
        }else if(calendar.get(Calendar.MONTH) == Calendar.AUGUST && currentDay <= 15){
            currentRamadanDate = "chaoual";
            selectedDay = 31 + currentDay - 17;
        }else if(calendar.get(Calendar.MONTH) == Calendar.AUGUST && currentDay >= 16){
            currentRamadanDate = "dhul_qada";
            selectedDay = currentDay - 15;
        }else if(calendar.get(Calendar.MONTH) == Calendar.SEPTEMBER && currentDay <= 14){
            currentRamadanDate = "dhul_qada";
            selectedDay = 31 + currentDay - 15;
        }else if(calendar.get(Calendar.MONTH) == Calendar.SEPTEMBER && currentDay >= 15){
            currentRamadanDate = "dhul_hijja";
            selectedDay = currentDay - 14;
        }else if(calendar.get(Calendar.MONTH) == Calendar.OCTOBER && currentDay <= 14){
            currentRamadanDate = "dhul_hijja";
            selectedDay = 30 + currentDay - 14;
        }
        else{
            currentRamadanDate = "dhul_hijja";
            selectedDay = 30;
        }

        // Builds a path such as "muslim_prayertime_ramadan/El_Kebir.csv"; a missing asset yields
        // an empty list, and the row lookups below then throw IndexOutOfBoundsException.
        List<String[]> arrayMountPrayerTime = readPrayerTimesCsv(context, "muslim_prayertime_"
                + currentRamadanDate + "/" + regionName + ".csv");
        Integer.toString(selectedDay);

        // Each Date starts at the current instant, so only hour and minute are replaced below;
        // date, seconds and milliseconds stay those of now.
        Date imsak = new Date(System.currentTimeMillis());
        Date fadjr = new Date(System.currentTimeMillis());
        Date lever = new Date(System.currentTimeMillis());
        Date midi = new Date(System.currentTimeMillis());
        Date asr = new Date(System.currentTimeMillis());
        Date maghrib = new Date(System.currentTimeMillis());
        Date ishaa = new Date(System.currentTimeMillis());

        // set fadjr prayer time
        fadjr.setHours(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[1].substring(1, 1 + 2)));
        // Row selectedDay - 1 holds the day, and columns 1 to 6 are fadjr, sunrise, dhuhr, asr,
        // maghrib and ishaa. Each cell is read by position as one leading character then HH:MM,
        // e.g. the cell "05:12" with its surrounding quotes gives hours substring(1,3) = 05 and
        // minutes substring(4,6) = 12.
        fadjr.setMinutes(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[1].substring(4, 4 + 2)));
        // Imsak has no column of its own; it is fadjr minus 10 minutes (600000 ms).
        imsak.setTime(fadjr.getTime() - 10*60*1000);

        // set sunrise
        lever.setHours(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[2].substring(1, 1 + 2)));
        lever.setMinutes(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[2].substring(4, 4 + 2)));

        // set midi
        midi.setHours(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[3].substring(1, 1 + 2)));
        midi.setMinutes(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[3].substring(4, 4 + 2)));

        // set asr
        asr.setHours(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[4].substring(1, 1 + 2)));
        asr.setMinutes(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[4].substring(4, 4 + 2)));

        // set maghrib
        maghrib.setHours(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[5].substring(1, 1 + 2)));
        maghrib.setMinutes(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[5].substring(4, 4 + 2)));

        // set ishaa prayer time
        ishaa.setHours(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[6].substring(1, 1 + 2)));
        ishaa.setMinutes(Integer.parseInt(arrayMountPrayerTime.get(selectedDay - 1)[6].substring(4, 4 + 2)));

        // This order is the index used by every scheduling and cancelling method: 0 imsak, 1
        // fadjr, 2 sunrise, 3 dhuhr, 4 asr, 5 maghrib, 6 ishaa.
        Date[] prayerTimes = new Date[]{imsak, fadjr, lever, midi, asr, maghrib, ishaa};

        return prayerTimes;
    }

    /**
     * Schedule an alarm for every activated prayer time
     */
    public static void scheduleAllAthans(Context context, Class<?> notificationActivity, int botDialogueRequestId) {
        int indexRegion = context.getSharedPreferences("key_selected_city", Context.MODE_PRIVATE).getInt("key_selected_city", -1);
        // Nothing is scheduled until a city has been chosen.
        if (indexRegion != -1) {
            Date[] prayerTimes = PrayerAlarms.getPrayerTimes(context, R.array.muslim_city_array);

            for (int i = 0; i < 7; i++) {
                // Index 2 (sunrise) has no case, so it never gets an alarm. Each flag lives in its
                // own preferences file named like its key and defaults to true, so a prayer is
                // scheduled unless it was switched off.
                switch (i) {
                    case 0: //imsak
                        boolean imsakAthanActivated = context.getSharedPreferences("imsak_activated_athan", Context.MODE_PRIVATE).getBoolean("imsak_activated_athan", true);
                        if (imsakAthanActivated)
                            PrayerAlarms.scheduleAthanAlarm(context, i, prayerTimes[i], notificationActivity);
                        break;
                    case 1:  //fadjr
                        boolean fadjrAthanActivated = context.getSharedPreferences("fadjr_activated_athan", Context.MODE_PRIVATE).getBoolean("fadjr_activated_athan", true);
                        if (fadjrAthanActivated)
                            PrayerAlarms.scheduleAthanAlarm(context, i, prayerTimes[i], notificationActivity);
                        break;
                    case 3: //dhuhr
                        boolean dhuhrAthanActivated = context.getSharedPreferences("dhuhr_activated_athan", Context.MODE_PRIVATE).getBoolean("dhuhr_activated_athan", true);
                        if (dhuhrAthanActivated)
                            PrayerAlarms.scheduleAthanAlarm(context, i, prayerTimes[i], notificationActivity);
                        break;
                    case 4:  //asr
                        boolean asrAthanActivated = context.getSharedPreferences("asr_activated_athan", Context.MODE_PRIVATE).getBoolean("asr_activated_athan", true);
                        if (asrAthanActivated)
                            PrayerAlarms.scheduleAthanAlarm(context, i, prayerTimes[i], notificationActivity);
                        break;
                    case 5: // maghrib
                        boolean maghribAthanActivated = context.getSharedPreferences("maghrib_activated_athan", Context.MODE_PRIVATE).getBoolean("maghrib_activated_athan", true);
                        if (maghribAthanActivated)
                            PrayerAlarms.scheduleAthanAlarm(context, i, prayerTimes[i], notificationActivity);
                        break;
                    case 6:  //ishaa
                        boolean ishaaAthanActivated = context.getSharedPreferences("ishaa_activated_athan", Context.MODE_PRIVATE).getBoolean("ishaa_activated_athan", true);
                        if (ishaaAthanActivated)
                            PrayerAlarms.scheduleAthanAlarm(context, i, prayerTimes[i], notificationActivity);
                        break;
                    default: break;
                }
            }
        }
    }

    /**
     * Requires a stored city, since getPrayerTimes is reached here without the -1 check that
     * scheduleAllAthans makes; the same holds for the other single-prayer methods below.
     */
    public static void scheduleImsakAthan(Context context, Class<?> notificationActivity, int botDialogueRequestId){
        boolean imsakAthanActivated = context.getSharedPreferences("imsak_activated_athan", Context.MODE_PRIVATE).getBoolean("imsak_activated_athan", true);
        if (imsakAthanActivated) {
            Date prayerTimes[] = getPrayerTimes(context, R.array.muslim_city_array);
            int alarmType = 0;
            PrayerAlarms.scheduleAthanAlarm(context, alarmType, prayerTimes[alarmType], notificationActivity);
        }
    }

    public static void scheduleFadjrAthan(Context context, Class<?> notificationActivity, int botDialogueRequestId){
        boolean fadjrAthanActivated = context.getSharedPreferences("fadjr_activated_athan", Context.MODE_PRIVATE).getBoolean("fadjr_activated_athan", true);
        if (fadjrAthanActivated) {
            Date prayerTimes[] = getPrayerTimes(context, R.array.muslim_city_array);
            int alarmType = 1;
            PrayerAlarms.scheduleAthanAlarm(context, alarmType, prayerTimes[alarmType], notificationActivity);
        }
    }

    public static void scheduleDhuhrAthan(Context context, Class<?> notificationActivity, int botDialogueRequestId){
        boolean dhuhrAthanActivated = context.getSharedPreferences("dhuhr_activated_athan", Context.MODE_PRIVATE).getBoolean("dhuhr_activated_athan", true);
        if (dhuhrAthanActivated) {
            Date prayerTimes[] = getPrayerTimes(context, R.array.muslim_city_array);
            // Index 3, as index 2 is sunrise.
            int alarmType = 3;
            PrayerAlarms.scheduleAthanAlarm(context, alarmType, prayerTimes[alarmType], notificationActivity);
        }
    }

    public static void scheduleAsrAthan(Context context, Class<?> notificationActivity, int botDialogueRequestId){
        boolean asrAthanActivated = context.getSharedPreferences("asr_activated_athan", Context.MODE_PRIVATE).getBoolean("asr_activated_athan", true);
        if (asrAthanActivated) {
            Date prayerTimes[] = getPrayerTimes(context, R.array.muslim_city_array);
            int alarmType = 4;
            PrayerAlarms.scheduleAthanAlarm(context, alarmType, prayerTimes[alarmType], notificationActivity);
        }
    }

    public static void scheduleMaghribAthan(Context context, Class<?> notificationActivity, int botDialogueRequestId){
        boolean maghribAthanActivated = context.getSharedPreferences("maghrib_activated_athan", Context.MODE_PRIVATE).getBoolean("maghrib_activated_athan", true);
        if (maghribAthanActivated) {
            Date prayerTimes[] = getPrayerTimes(context, R.array.muslim_city_array);
            int alarmType = 5;
            PrayerAlarms.scheduleAthanAlarm(context, alarmType, prayerTimes[alarmType], notificationActivity);
        }
    }

    public static void scheduleIshaaAthan(Context context, Class<?> notificationActivity, int botDialogueRequestId){
        boolean ishaaAthanActivated = context.getSharedPreferences("ishaa_activated_athan", Context.MODE_PRIVATE).getBoolean("ishaa_activated_athan", true);
        if (ishaaAthanActivated) {
            Date prayerTimes[] = getPrayerTimes(context, R.array.muslim_city_array);
            int alarmType = 6;

            PrayerAlarms.scheduleAthanAlarm(context, alarmType, prayerTimes[alarmType], notificationActivity);
        }
    }

    /**
     * Recomputes today's times on each call, so the CSV asset is read again every time.
     */
    public static Date getNextPrayerTime(Context context, int mode){
        // get the prayer times for today
        Date prayerTimes[] = PrayerAlarms.getPrayerTimes(context, R.array.muslim_city_array);

        Date now = new Date(System.currentTimeMillis());
        Date nextAlarm;
        // last prayer time already reached (sunrise excluded), maghrib by default
        nextAlarm = prayerTimes[5];

        for (int j = 0; j < 7; j++) {
            if(j==2 ) continue;

            // A time counts as reached 10 s early. With the times in daily order the last match
            // wins, e.g. at 13:10 with dhuhr at 12:45 and asr at 16:00, dhuhr is returned; before
            // imsak nothing matches and maghrib stays.
            if(now.getTime() >= prayerTimes[j].getTime() - 10*1000){
                nextAlarm = prayerTimes[j];
            }
        }
        return nextAlarm;
    }

    /**
     * Rebuilds the same action, target class and request code as scheduleAthanAlarm, so the
     * PendingIntent matches the scheduled one; extras take no part in that match, so the missing
     * muslimAlarmsType extra does not matter.
     */
    public static void cancelAthanAlarm(Context context, int alarmType, Class<?> notificationActivity){
        Intent repeatingAlarmIntent = new Intent(context, notificationActivity);
        repeatingAlarmIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        repeatingAlarmIntent.putExtra("notificationType", (short) 10);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = PendingIntent.getBroadcast(context, alarmType, repeatingAlarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pending);
    }

    /**
     * Request code 10 and notification type 12 match scheduleRepeatingReminder.
     */
    public static void cancelReminderAlarm(Context context, Class<?> notificationActivity){
        Intent repeatingReminderAlarmIntent = new Intent(context, notificationActivity);
        repeatingReminderAlarmIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        repeatingReminderAlarmIntent.putExtra("notificationType", (short) 12);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pending = PendingIntent.getBroadcast(context, 10, repeatingReminderAlarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pending);
    }

    @SuppressLint("NewApi")
    private static void scheduleAthanAlarm(Context context, int alarmType, Date prayerTime, Class<?> notificationActivity){
        Intent repeatingAlarmIntent = new Intent(context, notificationActivity);
        repeatingAlarmIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // Type 10 separates these broadcasts from the reminder's 12, and muslimAlarmsType carries
        // the prayer index.
        repeatingAlarmIntent.putExtra("notificationType", (short) 10);
        repeatingAlarmIntent.putExtra("muslimAlarmsType", alarmType);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Fires at the prayer's hour and minute, 5 seconds past, today.
        calendar.set(Calendar.HOUR_OF_DAY, prayerTime.getHours());
        calendar.set(Calendar.MINUTE, prayerTime.getMinutes());
        calendar.set(Calendar.SECOND, 5);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar calNow = Calendar.getInstance();
        long currentTimeMilis = calNow.getTimeInMillis();
        // prayerTime carries today's date from getPrayerTimes, so once it has passed, the alarm
        // moves to the same time tomorrow; adding to DAY_OF_WEEK advances the date by one day.
        if(currentTimeMilis > prayerTime.getTime())
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        // Request code alarmType gives each prayer its own PendingIntent; FLAG_UPDATE_CURRENT
        // reuses it with fresh extras, and AlarmManager replaces its earlier alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, alarmType, repeatingAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // From API 19 the alarm is exact but fires once; older versions repeat it daily from the
        // first trigger.
        if (Build.VERSION.SDK_INT >= 19) { //KitKat
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
        }
    }

    @SuppressLint("NewApi")
    public static void scheduleRepeatingReminder(Context context, Class<?> notificationActivity){
        Intent repeatingReminderAlarmIntent = new Intent(context, notificationActivity);
        repeatingReminderAlarmIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        repeatingReminderAlarmIntent.putExtra("notificationType", (short) 12);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // The first trigger is now; inexact repeating lets the system shift it to batch it with
        // other alarms.
        PendingIntent pending = PendingIntent.getBroadcast(context, 10, repeatingReminderAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // every 20 minutes
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1200000L, pending);
    }

    /**
     * Reads an asset line by line and splits each line on commas, with no quote handling. An
     * IOException is printed and the rows read so far, possibly none, are returned. The reader is
     * closed in finally whenever it was opened.
     */
    private static List<String[]> readPrayerTimesCsv(Context applicationContext, String fileName){
        List<String[]> arrayMountPrayerTime = new ArrayList<String[]>();
        AssetManager assetManager = applicationContext.getAssets();
        String nextLine = null;

        //create a reader to read the prayer times
        BufferedReader br = null;

        try {
            //get an input stream of the csv asset
            InputStream inputStream = assetManager.open(fileName);


            //get an input stream reader from the file
            InputStreamReader isr = new InputStreamReader(inputStream);

            //wrap the reader in a buffered reader
            br = new BufferedReader(isr);


            nextLine = br.readLine();
            while(nextLine != null){
                arrayMountPrayerTime.add(nextLine.split(","));
                nextLine = br.readLine();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return arrayMountPrayerTime;
    }
}
