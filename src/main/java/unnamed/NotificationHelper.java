package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.syvetec.android.bebound.LoginActivity;
import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.syvetec.android.library.bebound.database.FacebookChatMessage;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.FacebookTask;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.NotifiedItem;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Posts or updates the status bar notifications for chat messages, done tasks and failed tasks.
 * Each kind uses its own type code (2, 4, 5) and has at most one active Notification record, whose
 * id is reused so a new post replaces the shown notification instead of adding another.
 */
public abstract class NotificationHelper {
  /**
   * 
   * This method shows a notification that indicates that a message/a list of messages
   * was/were received
   */
  public static void showChatNotification(Context context, Bundle nBundle) {
    long insertedMessagesIds[] =
        nBundle.getLongArray("insertedMessagesIds");

    ArrayList<FacebookChatMessage> messages = new ArrayList<FacebookChatMessage>();
    /**
     * If the list of inserted messages is empty, we abort the notifying
     * process
     */
    if (insertedMessagesIds == null || insertedMessagesIds.length == 0) {
      // Nothing is posted or recorded when the bundle has no ids.
      return;
    }
    messages.addAll(DatabaseManager.getEntityManager(context).getRepository(FacebookChatMessage.class)
        .findBy(Where.valueIn("facebookChatMessageId", insertedMessagesIds),
            new OrderBy[]{new OrderBy("facebookChatMessageDate", "ASC")}).getArrayList());
    // Ids that match no stored message also end the call with nothing posted.
    if (messages.size() == 0) {
      return;
    }

    NotificationCompat.Builder builder;
    Notification activeNotification =
        Notification.getActiveNotification(context, (short) 2);
    int numberOfRecentItems =
        Notification.getNumberOfRecentDismissedItems(context, (short) 2);

    ArrayList<FacebookChatMessage> aggregatedMessages = new ArrayList<FacebookChatMessage>();
    if (activeNotification != null) {
      /**
       * If there is already an active notification, we fetch the messages already notified by it,
       * to be also used in the notification
       */
      ArrayList<NotifiedItem> items = new ArrayList<NotifiedItem>();
      ArrayList<Long> ids = new ArrayList<Long>();
      // Every message already shown by the active notification is found through its NotifiedItem
      // rows (notification id to message id), not through the bundle.
      items.addAll(DatabaseManager.getEntityManager(context).getRepository(NotifiedItem.class)
          .findBy(new Where("notifiedItemNotificationId", activeNotification.getNotificationId()), null)
          .getArrayList());

      for (NotifiedItem item : items) {
        ids.add(item.getNotifiedItemForeignId());
      }

      ArrayList<FacebookChatMessage> oldMessages = new ArrayList<FacebookChatMessage>();
      oldMessages.addAll(
          DatabaseManager.getEntityManager(context).getRepository(FacebookChatMessage.class)
              .findBy(Where.valueIn("facebookChatMessageId", ids),
                  new OrderBy[]{new OrderBy("facebookChatMessageDate", "ASC")}).getArrayList());
      for (FacebookChatMessage message : oldMessages) {
        message.setAuthor((FacebookPeople)DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class)
            .findOneById(message.getFacebookChatMessagePeopleId()));
      }
      aggregatedMessages.addAll(oldMessages);

    }
    /**
     * We add the newly received messages
     */
    aggregatedMessages.addAll(messages);

    /**
     * We create the HashMap for people merging
     */
    HashMap<Long, FacebookPeople> authorsMap = new HashMap<Long, FacebookPeople>();
    // Each author is loaded once per people id. The map also gives the distinct author count that
    // decides the title, icon and deep link.
    for (FacebookChatMessage message : aggregatedMessages) {
      /**
       * If the people is not yet in the HashMap, we add it to it
       */
      if (!authorsMap.containsKey(message.getFacebookChatMessagePeopleId())) {
        FacebookPeople people =
            (FacebookPeople)DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class)
            .findOneById(message.getFacebookChatMessagePeopleId());

        authorsMap.put(message.getFacebookChatMessagePeopleId(), people);
      }

      message.setAuthor(authorsMap.get(message.getFacebookChatMessagePeopleId()));
    }

    /**
     * We get the people from the authorsMap so we can use it for notification display
     */
    ArrayList<FacebookPeople> authors = new ArrayList<FacebookPeople>(authorsMap.values());

    /**
     * The ticker is the messsage that will be displayed at the top of the screen
     * when first receiving the notification
     */
    String ticker = null;
    String title;
    String content;
    String contentInfo = null;
    String subtitle = null;
    ArrayList<CharSequence> subtitleLines = new ArrayList<CharSequence>();
    // A single message sets no ticker, so setTicker is skipped below.
    if (aggregatedMessages.size() == 1) {
      FacebookChatMessage message = aggregatedMessages.get(0);

      title = message.getAuthor().getFacebookPeopleName();
      content = message.getFacebookChatMessageContent();
    } else  {

      // One author with several messages shows the count as text and the raw contents as inbox
      // lines. Several authors prefix each line with the author name.
      if (authors.size() == 1) {
        title = authors.get(0).getFacebookPeopleName();
        content = aggregatedMessages.size() + " new messages";
        ticker = aggregatedMessages.size() + " new messages from " + authors.get(0).getFacebookPeopleName();

        for (FacebookChatMessage message : aggregatedMessages) {
          subtitleLines.add(message.getFacebookChatMessageContent());

        }
      } else {

        title = aggregatedMessages.size() + " new messages";
        ticker = aggregatedMessages.size() + " new messages in " + authors.size() + " conversations";
        content = "In " + authors.size() + " conversations";
        subtitle = "In " + authors.size() + " conversations";
        for (FacebookChatMessage message : aggregatedMessages) {

          subtitleLines.add(NotifyReceiver.buildHighlightedText(message.getAuthor().getFacebookPeopleName(),
                 message.getFacebookChatMessageContent()));


        }
      }

      /**
       * We reverse the titles list to show the most recent contributions first
       */
      Collections.reverse(subtitleLines);

      // When exactly one new message joins older ones, the ticker shows that message ("Name:
      // text") instead of the count set above.
      if (messages.size() == 1) {
        ticker = messages.get(0).getAuthor().getFacebookPeopleName()+ ": " + messages.get(0).getFacebookChatMessageContent();
      }
    }
    int finalContentCount = aggregatedMessages.size();
    if (numberOfRecentItems > 0) {
      // The badge counts recently dismissed items plus those shown now. Example: 2 dismissed and 3
      // shown gives "5". With none dismissed it stays null and no info is shown.
      contentInfo  = String.valueOf(numberOfRecentItems + finalContentCount);
    }

    Bitmap largeIcon;
    /**
     * If the notification is triggered by only one author, we show his picture as the large icon
     * for the notification
     */
    if (authors.size() == 1) {
      largeIcon = authors.get(0).getFacebookPeopleProfileBitmap(context);
      if (largeIcon == null) {
        largeIcon = AvatarLoader.getDefaultAvatar(context);
      }
    } else {
      /**
       * Else we show the generic social icon
       */
      largeIcon = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.icon_social);
    }

    long notificationId;
    if (activeNotification == null) {
      // A fresh id is taken only when no notification of this type is active. Otherwise the shown
      // one is reused and replaced.
      notificationId = Notification.getFreeNotificationId(context);

    } else {
      notificationId = activeNotification.getNotificationId();
    }
    builder = new NotificationCompat.Builder(
        context);

    builder.setSmallIcon(R.drawable.mail_message_non_lu);
    builder.setLargeIcon(largeIcon);



    if (ticker != null) {
      builder.setTicker(ticker);
    }
    builder.setContentTitle(title);
    builder.setContentText(content);
    builder.setContentInfo(contentInfo);

    if (finalContentCount > 1) {
      builder.setNumber(finalContentCount);
    }
    if (0L != 0L) {
      builder.setWhen(0L);
    }

    builder.setPriority(NotificationCompat.PRIORITY_HIGH);

    // ARGB value for opaque blue, blinking 100 ms on and 3000 ms off.
    int lightColor = 0xFF0000FF;

    /**
     * This property defines the duration of on lights (0.1 sec)
     */
    int lightOnDuration = 100;

    /**
     * This property defines the duration of off lights (3 sec)
     */
    int lightOffDuration = 3000;

    builder.setLights(lightColor, lightOnDuration, lightOffDuration);
    builder.setAutoCancel(true);
    builder.setSound(RingtoneManager
        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

    /**
     * First vibration value indicates the duration to wait before first vibration occurs
     * The rest of the array indicates the duration of vibrations
     */
    long[] vibration = new long[]{0, 300};
    builder.setVibrate(vibration);
    // Because the same id is reposted, this keeps sound, vibration and light to the first show.
    // Later updates change content silently.
    builder.setOnlyAlertOnce(true);

    Intent nIntent = new Intent(context,
        LoginActivity.class);
    nIntent.putExtra("comesFromNotification",
        true);
    nIntent.putExtra("notificationId", notificationId);
    /**
     * If there is only one person who is the source of the insertedMessages
     * we show directly his inserted chat
     */
    if (authors.size() == 1) {
      // With a single author the deep link opens the chat of the oldest aggregated message.
      nIntent.putExtra("chatId",
          aggregatedMessages.get(0).getFacebookChatMessageChatId());
    }
    // The notification id is used as the request code, so each shown notification keeps its own
    // PendingIntent and its own extras. The dismiss broadcasts below are kept apart the same
    // way.
    builder.setContentIntent(PendingIntent.getActivity(context, (int) notificationId,
        nIntent, PendingIntent.FLAG_UPDATE_CURRENT));

    /**
     * This is for handling dismiss action
     */
    Intent intent = new Intent();
    intent.setAction("com.syvetec.android.custom.intent.action.DISMISS_NOTIFICATION");
    intent.putExtra("notificationId", notificationId);
    builder.setDeleteIntent(PendingIntent.getBroadcast(context, (int) notificationId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT));

    /**
     * Several messages are shown as lines of an inbox style
     */
    if (finalContentCount > 1) {
      NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

      inboxStyle.setBigContentTitle(title);

      if (subtitle != null) {
        inboxStyle.setSummaryText(subtitle);
      }
      for (CharSequence titleLine : subtitleLines) {
        inboxStyle.addLine(titleLine);
      }
      builder.setStyle(inboxStyle);
    }

    /**
     * Builds the notification
     */
    android.app.Notification notification = builder.build();

    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Posting with an existing id replaces that notification. The long id is cast to int, so ids
    // must stay in int range to map one to one.
    notificationManager.notify((int) notificationId, notification);

    // The record is written only after posting. An existing one just gets a new date. Otherwise a
    // new active type 2 record is created with the id that was just used.
    if (activeNotification != null) {
      /**
       * We update the date of the notification
       */
      activeNotification.setNotificationDate(new Date());

      DatabaseManager.getEntityManager(context).persist(activeNotification);
    } else {
      Notification notificationModel = new Notification(context);
      notificationModel.setNotificationId(notificationId);
      notificationModel
          .setNotificationType((short) 2);
      notificationModel.setNotificationIsActive(true);
      notificationModel.setNotificationDate(new Date());

      DatabaseManager.getEntityManager(context).persist(notificationModel);
    }

    /**
     * We mark the newly received messages as notified by this notification
     */
    for (FacebookChatMessage message : messages) {
      NotifiedItem item = new NotifiedItem(context);

      item.setNotifiedItemForeignId(message.getFacebookChatMessageId());
      item.setNotifiedItemNotificationId(notificationId);
      DatabaseManager.getEntityManager(context).persist(item);
    }
  }


  /**
   * This method shows a notification that indicates that tasks were done
   *
   * @param nBundle the bundle of the notification, must contain
   * an array that indicates the the tasks done
   */
  public static void showTasksDoneNotification(Context context, Bundle nBundle) {
    // The bundle must hold the done task ids under "doneTasksIdList". They are also passed on to
    // the activity below.
    long[] doneTasksIdList = nBundle.getLongArray("doneTasksIdList");

    NotificationCompat.Builder builder;

    /**
     * While building the notification, we will check the types of the done tasks to see
     * if they match, if so, we have to apply a specific scheme to their notification
     */
    HashMap<Short, Boolean> taskTypes = new HashMap<Short, Boolean>();

    ArrayList<FacebookTask> doneTasks = new ArrayList<FacebookTask>();
    doneTasks.addAll(DatabaseManager.getEntityManager(context).getRepository(FacebookTask.class)
        .findBy(Where.valueIn("facebookTaskId", doneTasksIdList), null).getArrayList());
    // Only the keys are used. The map acts as a set of the distinct task types among the done
    // tasks.
    for (FacebookTask task : doneTasks) {
      taskTypes.put(task.getFacebookTaskType(), true);
    }
    Notification activeNotification =
        Notification.getActiveNotification(context, (short) 4);
    // Reusing the active id replaces the shown content with only this call's tasks. No
    // NotifiedItem rows are kept, so nothing accumulates across calls.
    long notificationId;
    if (activeNotification == null) {
      notificationId = Notification.getFreeNotificationId(context);
    } else {
      notificationId = activeNotification.getNotificationId();
    }

    builder = new NotificationCompat.Builder(context);
    builder.setSmallIcon(R.drawable.ic_action_bar_friends);

    /**
     * We force this notification to have a low priority to give less importance to it
     */
    builder.setPriority(NotificationCompat.PRIORITY_LOW);

    int lightColor = 0xFF0000FF;

    /**
     * This property defines the duration of on lights (0.1 sec)
     */
    int lightOnDuration = 100;

    /**
     * This property defines the duration of off lights (3 sec)
     */
    int lightOffDuration = 3000;

    builder.setLights(lightColor, lightOnDuration, lightOffDuration);
    builder.setSound(RingtoneManager
        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    long[] vibration = new long[]{0, 300};
    builder.setVibrate(vibration);
    builder.setOnlyAlertOnce(true);


    AppUtils.logDebug(NotificationHelper.class.getSimpleName(), "Creating/Updating notification with id:" + notificationId);

    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("comesFromNotification",
        true);
    intent.putExtra("notificationId", notificationId);
    intent.putExtra("doneTasksIdList", doneTasksIdList);
    builder.setContentIntent(PendingIntent.getActivity(context, (int) notificationId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT));

    /**
     * This is for handling dismiss action
     */
    intent = new Intent();
    intent.setAction("com.syvetec.android.custom.intent.action.DISMISS_NOTIFICATION");
    intent.putExtra("notificationId", notificationId);
    builder.setDeleteIntent(PendingIntent.getBroadcast(context, (int) notificationId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT));


    /**
     * If the tasks are all of the same type
     */
    if (taskTypes.keySet().size() == 1) {
      short taskType = doneTasks.get(0).getFacebookTaskType();

      /**
       * Tasks that sent a post
       */
      if (taskType == 2) {


        /**
         * We fetch the post that generated those tasks and get its first media
         */
        FacebookPost post = FacebookPost.getPostById(context, doneTasks.get(0).getFacebookTaskPostId());

        if (doneTasks.size() == 1) {






          builder.setLargeIcon((BitmapFactory.decodeFile(post.getFirstMedia().getExistingFile(context).getAbsolutePath())));
          builder.setTicker(context.getString(R.string.fb_notif_task_post_sent_one_ticker));
          builder.setContentTitle(context.getString(R.string.fb_notif_task_post_sent_one_content_title));
          builder.setContentText(post.getFacebookPostContent());
          builder.setSubText("");


          NotificationCompat.BigPictureStyle taskDoneStyle = new NotificationCompat.BigPictureStyle();
          taskDoneStyle.setBigContentTitle(context.getString(R.string.fb_notif_task_post_sent_one_big_content_title));
          Bitmap largeIcon;
          largeIcon = post.getAuthor().getFacebookPeopleProfileBitmap(context);
          // Falls back to the generic social icon when the author has no profile bitmap.
          if (largeIcon != null) {
            taskDoneStyle.bigLargeIcon(largeIcon);
          } else {
            taskDoneStyle.bigLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_social));
          }
          taskDoneStyle.bigPicture(BitmapFactory.decodeFile(post.getFirstMedia().getExistingFile(context).getAbsolutePath()));
          builder.setStyle(taskDoneStyle);
        } else {
          builder.setLargeIcon((BitmapFactory.decodeFile(post.getFirstMedia().getExistingFile(context).getAbsolutePath())));
          builder.setTicker(context.getString(R.string.fb_notif_task_post_sent_several_ticker));
          builder.setContentTitle(context.getString(R.string.fb_notif_task_post_sent_several_content_title));
          builder.setContentText(context.getString(R.string.fb_notif_tap_here_to_view));

          builder.setNumber(doneTasks.size());
          // The count fills the placeholder of the localized string. Example: 3 tasks gives the
          // text with 3 in place.
          String info = String.format(context.getString(R.string.fb_notif_task_post_sent_several_content_info), doneTasks.size());

          builder.setContentInfo(info);
        }

      }


      /**
       * Tasks that downloaded photos of a post
       */
      if (taskType == 1) {


        /**
         * We fetch the post that generated those tasks and get its first media
         */
        FacebookPost post = FacebookPost.getPostById(context, doneTasks.get(0).getFacebookTaskPostId());

        if (doneTasks.size() == 1) {






          builder.setLargeIcon((BitmapFactory.decodeFile(post.getFirstMedia().getExistingFile(context).getAbsolutePath())));
          builder.setTicker(context.getString(R.string.fb_notif_task_photo_downloaded_one_ticker));
          builder.setContentTitle(context.getString(R.string.fb_notif_task_photo_downloaded_one_content_title));
          builder.setContentText(post.getAuthor().getFacebookPeopleName());
          builder.setSubText(post.getFacebookPostContent());


          NotificationCompat.BigPictureStyle taskDoneStyle = new NotificationCompat.BigPictureStyle();
          taskDoneStyle.setBigContentTitle(context.getString(R.string.fb_notif_task_photo_downloaded_one_big_content_title));
          taskDoneStyle.setSummaryText(post.getFacebookPostContent());
          Bitmap largeIcon;
          largeIcon = post.getAuthor().getFacebookPeopleProfileBitmap(context);
          if (largeIcon != null) {
            taskDoneStyle.bigLargeIcon(largeIcon);
          } else {
            taskDoneStyle.bigLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_social));
          }
          taskDoneStyle.bigPicture(BitmapFactory.decodeFile(post.getFirstMedia().getExistingFile(context).getAbsolutePath()));
          builder.setStyle(taskDoneStyle);
        } else {
          builder.setLargeIcon((BitmapFactory.decodeFile(post.getFirstMedia().getExistingFile(context).getAbsolutePath())));
          builder.setTicker(context.getString(R.string.fb_notif_task_photo_downloaded_several_ticker));
          builder.setContentTitle(context.getString(R.string.fb_notif_task_photo_downloaded_several_content_title));
          builder.setContentText(context.getString(R.string.fb_notif_tap_here_to_view));
          builder.setNumber(doneTasks.size());
          String info = String.format(context.getString(R.string.fb_notif_task_photo_downloaded_several_content_info), doneTasks.size());

          builder.setContentInfo(info);
        }

      }
    } else {
      /**
       * If they are from various tasks types
       */
      builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_social));
      builder.setTicker(context.getString(R.string.fb_notif_tasks_various_ticker));
      builder.setContentTitle(context.getString(R.string.fb_notif_task_various_content_title));
      builder.setContentText(context.getString(R.string.fb_notif_tap_here_to_view));
      builder.setNumber(doneTasks.size());


      String info = String.format(context.getString(R.string.fb_notif_task_various_content_info), doneTasks.size());
      builder.setContentInfo(info);

    }
    android.app.Notification notification = builder.build();

    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.notify((int) notificationId, notification);

    if (activeNotification != null) {
      /**
       * We update the date of the notification
       */
      activeNotification.setNotificationDate(new Date());
      DatabaseManager.getEntityManager(context).persist(activeNotification);
    } else {
      Notification notificationModel = new Notification(context);
      notificationModel.setNotificationId(notificationId);
      notificationModel
          .setNotificationType((short) 4);
      notificationModel.setNotificationIsActive(true);
      notificationModel.setNotificationDate(new Date());

      DatabaseManager.getEntityManager(context).persist(notificationModel);
    }

  }


  /**
   * This method shows a notification that indicates that tasks failed
   */
  public static void showTasksFailedNotification(Context context) {
    // This notification carries no content of its own: fixed strings, the generic icon, and no
    // sound, lights or vibration, at low priority.
    NotificationCompat.Builder builder;


    Notification activeNotification =
        Notification.getActiveNotification(context, (short) 5);
    long notificationId;
    if (activeNotification == null) {
      notificationId = Notification.getFreeNotificationId(context);
    } else {
      notificationId = activeNotification.getNotificationId();
    }

    builder = new NotificationCompat.Builder(context);
    builder.setSmallIcon(R.drawable.ic_action_bar_friends);

    /**
     * We force this notification to have a low priority to give less importance to it
     */
    builder.setPriority(NotificationCompat.PRIORITY_LOW);
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("comesFromNotification",
        true);
    intent.putExtra("notificationId", notificationId);
    builder.setContentIntent(PendingIntent.getActivity(context, (int) notificationId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT));

    intent = new Intent();
    intent.setAction("com.syvetec.android.custom.intent.action.DISMISS_NOTIFICATION");
    intent.putExtra("notificationId", notificationId);
    builder.setDeleteIntent(PendingIntent.getBroadcast(context, (int) notificationId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT));

    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_social));
    builder.setTicker(context.getString(R.string.fb_notif_tasks_failed_title));
    builder.setContentTitle(context.getString(R.string.fb_notif_tasks_failed_title));
    builder.setContentText(context.getString(R.string.fb_notif_tap_here_to_view));

    android.app.Notification notification = builder.build();

    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.notify((int) notificationId, notification);

    // Same bookkeeping as the other kinds: re-date the active type 5 record or create one with the
    // id just posted.
    if (activeNotification != null) {
      /**
       * We update the date of the notification
       */
      activeNotification.setNotificationDate(new Date());
      DatabaseManager.getEntityManager(context).persist(activeNotification);
    } else {
      Notification notificationModel = new Notification(context);
      notificationModel.setNotificationId(notificationId);
      notificationModel
          .setNotificationType((short) 5);
      notificationModel.setNotificationIsActive(true);
      notificationModel.setNotificationDate(new Date());

      DatabaseManager.getEntityManager(context).persist(notificationModel);
    }
  }
}
