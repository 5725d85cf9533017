/*
 * Base for reply handlers: a static table maps a one-character request type to a handler class,
 * and the factory methods build a handler from that character or from a class name. Subclasses
 * implement onDataReceived and onDataFailed. sendResponseBroadcast runs onDataReceived and only
 * then broadcasts the reply id. The protected helpers create history rows when a request is sent,
 * and later find them by request id to turn notification on.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syvetec.android.library.bebound.database.GlobalHistory;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.brilazo.androidorm.Where;

import java.util.HashMap;

public abstract class ResponseHandler {
  /**
   * Keys are boxed Character values, so lookups must also use Character; each value is a handler
   * class that createHandler instantiates.
   */
  private static final HashMap handlerByType = new HashMap();

  static {
    handlerByType.put('v', CurrencyModule.class);
    handlerByType.put('m', EmailModule.class);
    handlerByType.put('x', PlaceFinder.class);
    handlerByType.put('i', FlightStatusHandler.class);
    handlerByType.put('d', PathResponseHandler.class);
    handlerByType.put('q', StockResponseHandler.class);
    handlerByType.put('t', TranslateManager.class);
    handlerByType.put('r', TwitterManager.class);
    handlerByType.put('w', WeatherDataHandler.class);
    handlerByType.put('f', FacebookRequestHandler.class);
    handlerByType.put('b', SportModule.class);
    handlerByType.put('c', ChatHandler.class);
  }

  protected static GlobalHistory saveHistoryByResource(Context context, long requestId, short type, int textResId, short action, String data, int notificationTextResId, boolean shouldNotify, boolean isNotificationCancelled) {
    String text = context.getResources().getString(textResId);
    String notificationText = context.getResources().getString(notificationTextResId);

    // Both string resources are resolved before anything is saved, so a bad resource id fails
    // before a row is written.
    return saveHistory(context, Long.valueOf(requestId), type, text, action, data, notificationText, shouldNotify, isNotificationCancelled);
  }

  protected static GlobalHistory saveHistory(Context context, Long requestId, short type, String text, short action, String data, String notificationText, boolean shouldNotify, boolean isNotificationCancelled) {
    GlobalHistory history = new GlobalHistory(context);
    history.setGlobalHistoryRequestId(requestId);
    history.setGlobalHistoryType(type);
    history.setGlobalHistoryText(text);
    history.setGlobalHistoryAction(action);
    history.setGlobalHistoryData(data);
    history.setGlobalHistoryNotificationText(notificationText);
    history.setGlobalHistoryShouldNotify(shouldNotify);
    history.setGlobalHistoryIsNotificationCancelled(isNotificationCancelled);

    DatabaseManager.getEntityManager(context).persist(history);

    return history;
  }

  /**
   * Passes null data, so updateHistoryData keeps the stored data and only turns notification on.
   */
  protected static GlobalHistory markHistoryNotified(Context context, long requestId) {
    return updateHistoryData(context, requestId, null);
  }

  protected static GlobalHistory updateHistoryData(Context context, long requestId, String data) {
    Where where = new Where("globalHistoryRequestId", requestId);
    // Takes the first history row with this request id; with none, nothing is saved and null is
    // returned.
    GlobalHistory history = (GlobalHistory)DatabaseManager.getEntityManager(context).getRepository(GlobalHistory.class).findOneBy(where, null);

    if(history != null) {
      if(data != null) {
        history.setGlobalHistoryData(data);
      }
      history.setGlobalHistoryShouldNotify(true);
      DatabaseManager.getEntityManager(context).persist(history);
    }

    return history;
  }

  /**
   * newInstance needs a public no-argument constructor. An unknown character gives a null class,
   * whose NullPointerException is caught and printed, so null is returned; instantiation errors
   * also return null.
   */
  public static ResponseHandler createHandler(char handlerType) {
    Class handlerClass = (Class)handlerByType.get(Character.valueOf(handlerType));

    ResponseHandler handler = null;

    try {
      handler = (ResponseHandler)handlerClass.newInstance();
    }
    catch (InstantiationException e) {
      e.printStackTrace();
    }
    catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    catch (NullPointerException e) {
      e.printStackTrace();
    }
    return handler;
  }

  /**
   * Works like createHandler but resolves a fully qualified class name; a missing class or a
   * failed instantiation is printed and gives null.
   */
  public static ResponseHandler createHandlerByName(String className) {
    ResponseHandler handler = null;
    try {
      Class handlerClass = Class.forName(className);
      handler = (ResponseHandler)handlerClass.newInstance();
    }
    catch (InstantiationException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }

    return handler;
  }

  public final void sendResponseBroadcast(ReceivedData receivedData, Context context) {
    // The handler runs first and synchronously, so its writes are finished before any receiver
    // gets the broadcast.
    onDataReceived(receivedData, context);

    Bundle results = new Bundle();
    // Receivers get the id of the received data row, not the request id.
    results.putLong("responseId", receivedData.getReceivedDataId());

    Intent intent = new Intent("bebound.responseReceived");
    intent.putExtras(results);
    PendingIntent callback = PendingIntent.getBroadcast(context, 0, intent, 1073741824);
    try {
      callback.send(0);
    }
    catch (PendingIntent.CanceledException e) {
      AppUtils.logError(ResponseHandler.class.getSimpleName(), Log.getStackTraceString(e));
    }
  }

  public ResponseHandler self() {
    return this;
  }

  public abstract void onDataReceived(ReceivedData paramReceivedData, Context paramContext);

  public abstract void onDataFailed(ReceivedData paramReceivedData, Context paramContext);
}
