/*
 * Builds and posts custom Android notifications for sport pushes and stores a Notification record
 * for each. The event and setting methods follow the same steps. They take a free notification id,
 * point the tap intent at LoginActivity with extras carrying that id, pick a RemoteViews layout by
 * API level, and recolor it from API 21. They then post it under that id and persist a record with
 * type 8 or 9. The match-day method checks today against the static matchDays list by day and
 * month. It reuses the id of an active notification of type 14 or 15 and hands display and saving
 * to PromotionNotifier.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.syvetec.android.bebound.LoginActivity;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.SportMatch;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class SportNotifier {
    /**
     * Built once at class load and only read, by showMatchDayNotification.
     */
    private static final ArrayList matchDays = new MatchDayCalendars();

    public static void showSportEventNotification(final Context context, Bundle data) {
        // Bundle getters return 0 for a missing key, so an absent matchId looks up id 0 and an
        // absent eventType takes the goal branch.
        int eventType = data.getInt("eventType");
        long teamId = data.getLong("idTeamScored");
        long matchId = data.getLong("matchId");
        AppLog.log("BroadCast_Sport_eventType", "" + eventType);
        AppLog.log("BroadCast_Sport_teamId", "" + teamId);
        AppLog.log("BroadCast_Sport_matchId", "" + matchId);
        // May be null when no stored match has this id; the name lookups below handle that.
        SportMatch sportMatch = (SportMatch) DatabaseManager.getEntityManager(context)
                .getRepository(SportMatch.class).findOneById(matchId);
        // This id serves as the PendingIntent request code, the system notification id and the
        // stored record id. The (int) casts keep only the low 32 bits.
        long id = Notification.getFreeNotificationId(context);

        AppLog.log("SHOWING_PUSH_RESPONSE", "NOTIFICATION");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("comesFromNotification", true);
        intent.putExtra("notificationId", id);
        intent.putExtra("wentThroughSplash", true);
        intent.putExtra("matchId", matchId);
        int icon = R.drawable.ic_launcher;
        // Each event notification uses its own id as request code, so it keeps its own
        // PendingIntent and tapping it delivers its own notificationId and matchId.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String signature = context.getResources().getString(R.string.sport_notification_signature);
        // Only the goal text uses this name, taken from idTeamScored; the other events use the
        // local and visitor names.
        String teamName = RankingGroupFragment.getTeamName(context, teamId);
        // The match row for matchId may not be stored yet. Then the local and visitor names are
        // left empty.
        String teamLocName = sportMatch == null ? "" : RankingGroupFragment.getTeamName(context, sportMatch.getTeamLocalId());
        String teamVisName = sportMatch == null ? "" : RankingGroupFragment.getTeamName(context, sportMatch.getTeamVisitorId());
        // Event types other than 0, 1, 2, 3, 7 and 8 match no case and keep these placeholder
        // texts.
        String title = "My Notification Title";
        String content = "My Notification Content";
        switch (eventType) {
            //goal
            case 0:
                title = String.format(context.getResources().getString(R.string.sport_notification_goal));
                content = String.format(context.getResources().getString(R.string.sport_notification_content_goal), teamName);
                break;

            //start
            case 1:
                title = String.format(context.getResources().getString(R.string.sport_notification_start));
                content = String.format(context.getResources().getString(R.string.sport_notification_content_start), teamLocName, teamVisName);
                break;

            //half time
            case 2:
                title = String.format(context.getResources().getString(R.string.sport_notification_half));
                content = String.format(context.getResources().getString(R.string.sport_notification_content_half), teamLocName, teamVisName);
                break;

            //finish
            case 3:
                title = String.format(context.getResources().getString(R.string.sport_notification_finish));
                content = String.format(context.getResources().getString(R.string.sport_notification_content_finish), teamLocName, teamVisName);
                break;

            //extra time
            case 7:
                title = String.format(context.getResources().getString(R.string.sport_notification_extra));
                content = String.format(context.getResources().getString(R.string.sport_notification_content_extra), teamLocName, teamVisName);
                break;

            //penalty
            case 8:
                title = String.format(context.getResources().getString(R.string.sport_notification_penalty));
                content = String.format(context.getResources().getString(R.string.sport_notification_content_penalty), teamLocName, teamVisName);
                break;
        }
        RemoteViews customView;
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // JELLY_BEAN (API 16) and later get the larger layout, which becomes the expanded view;
        // older versions get the compact layout as the normal view.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            customView = new RemoteViews(context.getPackageName(), R.layout.layout_sport_custom_notification_larger);
        } else {
            customView = new RemoteViews(context.getPackageName(), R.layout.layout_sport_custom_notification);
        }
        // From API 21 the big icon gets a circular background, and every text view gets colors
        // from the _lollipop color resources.
        if (currentApiVersion > 20) {
            customView.setInt(R.id.custom_big_icon, "setBackgroundResource", R.drawable.bg_sport_notification_circle);
            customView.setTextColor(R.id.custom_title, context.getResources().getColor(R.color.sport_notification_title_lollipop));
            customView.setTextColor(R.id.custom_content, context.getResources().getColor(R.color.sport_notification_content_lollipop));
            customView.setTextColor(R.id.custom_signature, context.getResources().getColor(R.color.sport_notification_content_lollipop));
            customView.setTextColor(R.id.custom_time, context.getResources().getColor(R.color.sport_notification_content_lollipop));
        }
        customView.setTextViewText(R.id.custom_title, title);
        customView.setTextViewText(R.id.custom_title, title);
        customView.setTextViewText(R.id.custom_content, content);
        customView.setTextViewText(R.id.custom_signature, signature);
        // The time shown is the moment the notification is built, formatted with the pattern held
        // in simple_date_format_short_hour; DateFormat accepts a Long as epoch milliseconds.
        customView.setTextViewText(R.id.custom_time,
                new SimpleDateFormat(context.getResources().getString(R.string.simple_date_format_short_hour))
                        .format(Long.valueOf(System.currentTimeMillis())));
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContent(customView)
                .setTicker(title + "\n" + content + "\n" + signature);
        mBuilder.setContentIntent(pendingIntent);
        // Tapping both launches the intent and removes the notification.
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Blue light, on for 100 ms and off for 3000 ms.
        mBuilder.setLights(Color.BLUE, 100, 3000);
        // Unlike the setting notification's default sound, this sound is an android.resource URI
        // inside the app's own package.
        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131099649"));
        // Vibration pattern: wait 0 ms, then vibrate 300 ms.
        mBuilder.setVibrate(new long[]{0, 300});
        // If the same id is posted again while it is still shown, the update makes no new sound or
        // vibration.
        mBuilder.setOnlyAlertOnce(true);
        android.app.Notification notification = mBuilder.build();
        if (currentApiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Assigned after build(): from API 16 the same view also becomes the expanded content,
            // and below that it is set directly as the normal content.
            notification.bigContentView = customView;
        } else {
            notification.contentView = customView;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already shown replaces that notification instead of adding a second
        // one.
        notificationManager.notify((int) id, notification);

        // The stored record shares its id with the posted notification and with the notificationId
        // extra, so the launched activity can match the tap to this row.
        Notification notificationDB = new Notification(context);
        notificationDB.setNotificationId(id);
        notificationDB.setNotificationType((short) 8);
        notificationDB.setNotificationIsActive(true);
        notificationDB.setNotificationDate(new Date());
        DatabaseManager.getEntityManager(context).persist(notificationDB);
    }

    /**
     * Same steps as showSportEventNotification with fixed texts. There is no matchId extra, the
     * sound is the system default, and the record type is 9.
     */
    public static void showSportSettingNotification(final Context context) {
        long id = Notification.getFreeNotificationId(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("comesFromNotification", true);
        intent.putExtra("notificationId", id);
        intent.putExtra("wentThroughSplash", true);
        int icon = R.drawable.ic_launcher;
        // The request code is the fresh id, so this PendingIntent stays separate from those of
        // other posted notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String content = context.getResources().getString(R.string.sport_notification_setting_content);
        String title = context.getResources().getString(R.string.sport_notification_setting_title);
        String signature = context.getResources().getString(R.string.sport_notification_signature);
        RemoteViews customView;
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            customView = new RemoteViews(context.getPackageName(), R.layout.layout_sport_custom_notification_larger);
        } else {
            customView = new RemoteViews(context.getPackageName(), R.layout.layout_sport_custom_notification);
        }
        if (currentApiVersion > 20) {
            customView.setInt(R.id.custom_big_icon, "setBackgroundResource", R.drawable.bg_sport_notification_circle);
            customView.setTextColor(R.id.custom_title, context.getResources().getColor(R.color.sport_notification_title_lollipop));
            customView.setTextColor(R.id.custom_content, context.getResources().getColor(R.color.sport_notification_content_lollipop));
            customView.setTextColor(R.id.custom_signature, context.getResources().getColor(R.color.sport_notification_content_lollipop));
            customView.setTextColor(R.id.custom_time, context.getResources().getColor(R.color.sport_notification_content_lollipop));
        }
        customView.setTextViewText(R.id.custom_title, title);
        customView.setTextViewText(R.id.custom_content, content);
        customView.setTextViewText(R.id.custom_signature, signature);
        customView.setTextViewText(R.id.custom_time,
                new SimpleDateFormat(context.getResources().getString(R.string.simple_date_format_short_hour))
                        .format(Long.valueOf(System.currentTimeMillis())));
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContent(customView)
                .setTicker(title + "\n" + content + "\n" + signature);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setLights(Color.BLUE, 100, 3000);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setVibrate(new long[]{0, 300});
        mBuilder.setOnlyAlertOnce(true);
        android.app.Notification notification = mBuilder.build();
        if (currentApiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = customView;
        } else {
            notification.contentView = customView;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify((int) id, notification);

        Notification notificationDB = new Notification(context);
        notificationDB.setNotificationId(id);
        // Setting notifications are stored with type 9, event notifications with type 8.
        notificationDB.setNotificationType((short) 9);
        notificationDB.setNotificationIsActive(true);
        notificationDB.setNotificationDate(new Date());
        DatabaseManager.getEntityManager(context).persist(notificationDB);
    }

    /**
     * Posts the before-match or after-match notice, chosen by isBefore, only when today is in
     * matchDays; on any other day it does nothing.
     */
    public static void showMatchDayNotification(final Context context, boolean isBefore) {
        boolean isTodayAnyMatchDay = false;
        Calendar todayCalendar = Calendar.getInstance();
        // Stops at the first hit. Only day of month and month are compared, so the year is
        // ignored. For example, 16 September of any year matches the second entry, while 17
        // September matches none.
        for (int i = 0; i < matchDays.size(); i++) {
            Calendar mda = (Calendar)matchDays.get(i);
            // match days are compared by day and month only
            boolean sameDay = mda.get(Calendar.DAY_OF_MONTH) == todayCalendar.get(Calendar.DAY_OF_MONTH) &&
                    mda.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH);
            if (sameDay) {
                isTodayAnyMatchDay = true;
                break;
            }
        }
        if (isTodayAnyMatchDay) {
            Notification sportNotif = null;
            // Looks up an active record of type 14 (before) or 15 (after). Reusing its id makes a
            // repeat call the same day replace the existing notification instead of stacking a new
            // one.
            if (isBefore) sportNotif = Notification.getActiveNotification(context, (short) 14);
            else sportNotif = Notification.getActiveNotification(context, (short) 15);
            // A new id is taken only when no active record of that type exists.
            long id = sportNotif == null ?  Notification.getFreeNotificationId(context) : sportNotif.getNotificationId();
            String signature = context.getResources()
                    .getString(R.string.sport_notification_signature);
            String content, title;
            if (isBefore) {
                content = context.getResources()
                        .getString(R.string.sport_notification_sport_before_match_content);
                title = context.getResources()
                        .getString(R.string.sport_notification_sport_before_match_title);
            } else {
                content = context.getResources()
                        .getString(R.string.sport_notification_sport_after_match_content);
                title = context.getResources()
                        .getString(R.string.sport_notification_sport_after_match_title);
            }
            // The first text joins title, content and signature with newlines, in the same shape
            // as the ticker text built above.
            PromotionNotifier.showNotification(context, id, title + "\n" + content + "\n" + signature, title, content);
            // Gets the found record, or null, with the id and the same type code used for the
            // lookup, so the next call finds it again.
            if (isBefore) PromotionNotifier.saveNotification(context, sportNotif, id, (short) 14);
            else PromotionNotifier.saveNotification(context, sportNotif, id, (short) 15);
        }
    }
}
