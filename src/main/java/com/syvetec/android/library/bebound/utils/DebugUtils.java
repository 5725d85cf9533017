/*
 * Combines a debug broadcast receiver with static helpers for debug screens. onReceive acts only
 * when DatabaseManager reports a debug or staging build, and it handles each extra on its own.
 * "cmd" runs one of a few named test commands, "lx" and "byte" log ByteUtils2 readings of a
 * string, and "sql" runs raw SQL through the entity manager and logs SELECT results. The static
 * methods build a view of the latest received response and a browser over ValidationLog files,
 * filter JSON reports, and read files into strings.
 */
package com.syvetec.android.library.bebound.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.OrderBy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppStrings;
import unnamed.AppUtils;
import unnamed.ByteUtils2;
import unnamed.DatabaseManager;
import unnamed.DebugCheckedChangeListener;
import unnamed.DebugClickListener;
import unnamed.DebugFileSpinnerListener;
import unnamed.NotificationRegistrar;
import unnamed.ReceivedDataAdapter;
import unnamed.ResourceIds;
import unnamed.ResponseHandler;
import unnamed.ValidationLog;

public class DebugUtils extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(DatabaseManager.isDebugOrStaging()){
			AppUtils.log(Log.DEBUG, getClass().getSimpleName(), "onReceive() called");
			if(intent.hasExtra("cmd")){
				String cmd = intent.getStringExtra("cmd");

				// Resends the newest ReceivedData: it loads the Request it answers, gets the
				// handler named by that request's class and broadcasts through it. At least one
				// ReceivedData row must exist.
				if (cmd.equalsIgnoreCase("last response")) {
					ReceivedData lastResponse = findLatestReceivedData(context);
					Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(lastResponse.getReceivedDataRequestId());
					ResponseHandler handler = ResponseHandler.createHandlerByName(request.getRequestClass());
					if (DatabaseManager.isDebugOrStaging() || DatabaseManager.isDevServer()) {
						handler = handler.self();
					}
					handler.sendResponseBroadcast(lastResponse, context);
				}
				// Sets the connected user's credit to expire 8 seconds from now. It schedules
				// CREDIT_EXPIRES_SOON at expiry minus 6 seconds (2 seconds from now) and
				// CREDIT_EXPIRED at the expiry time.
				if(cmd.equalsIgnoreCase("expire")){
					User connectedUser = User.getConnectedUser(context);
					if(connectedUser != null){
						long currentTS = System.currentTimeMillis();
						Date expireDate = new Date(currentTS+8000);
						connectedUser.setUserBeMilesValidityDate(expireDate);
						DatabaseManager.getEntityManager(context).persist(connectedUser);

						//Cree les alarmes de notification
						AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

						//Alarme annonce expiration credit imminente
						Intent creditExpiresSoonBroadcastIntent = new Intent();
						creditExpiresSoonBroadcastIntent.setAction("com.syvetec.android.custom.intent.action.CREDIT_EXPIRES_SOON");

						// Both PendingIntents use request code 0 with FLAG_UPDATE_CURRENT, but
						// their actions differ, so they are separate intents and both alarms are
						// kept.
						PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, creditExpiresSoonBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						alarmManager.set(AlarmManager.RTC_WAKEUP, expireDate.getTime()-(6*1000),alarmIntent);

						//Alarme annonce credit expire
						Intent creditExpiroBroadcastIntent = new Intent();
						creditExpiroBroadcastIntent.setAction("com.syvetec.android.custom.intent.action.CREDIT_EXPIRED");

						alarmIntent = PendingIntent.getBroadcast(context, 0, creditExpiroBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						alarmManager.set(AlarmManager.RTC_WAKEUP, expireDate.getTime(),alarmIntent);

					}
				}
				
				if(cmd.equalsIgnoreCase("reset promote")){
					// commit writes the cleared preferences synchronously, before the toast is
					// shown.
					context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE).edit().clear().commit();
					Toast.makeText(context, "Reset promote preferences", Toast.LENGTH_SHORT).show();
				}
				
				if(cmd.equalsIgnoreCase("promote")){
					Toast.makeText(context, "Start fake app promote", Toast.LENGTH_SHORT).show();
					Calendar cal = Calendar.getInstance();
					// schedulePromote gets a start time 2 seconds ahead and 3000 ms as its last
					// argument.
					cal.add(Calendar.SECOND, 2);
					NotificationRegistrar.schedulePromote(context, cal.getTimeInMillis(), 3000L);
				}

			

				// Logged for any cmd value, even one that matches no command; commands are
				// compared without regard to case, and each one is tested separately.
				AppUtils.logMessage(getClass().getSimpleName(), "Just executed "+cmd);
			}

			if(intent.hasExtra("lx")){
				String lx = intent.getStringExtra("lx");
				AppUtils.logMessage(getClass().getSimpleName(), "Lx decoding of "+lx+": "+ByteUtils2.decodeLx(ByteUtils2.toBytes(lx)));
			}

			if(intent.hasExtra("byte")){
				String whichByte = intent.getStringExtra("byte");
				byte[] asBytes = ByteUtils2.toBytes(whichByte);
				// The input must yield at least one byte. Only the first byte is logged, and its
				// value prints signed, so the bit pattern 11111111 shows -1.
				byte theByte = asBytes[0];
				String friendlyValue = ByteUtils2.toFriendlyChar(theByte);
				AppUtils.logMessage(getClass().getSimpleName(), "Byte identity of "+whichByte+": \n"
						+"Friendly char: "+friendlyValue+"\n"
						+"Value: "+(int)theByte);
			}

			if(intent.hasExtra("sql")){
				String sql = intent.getStringExtra("sql");
				// Only text that starts with SELECT in any case goes through executeQuery and has
				// its rows dumped. Everything else goes to execSQL without output, including a
				// SELECT with leading whitespace.
				if(sql.toUpperCase().startsWith("SELECT")){
					Cursor result = DatabaseManager.getEntityManager(context).executeQuery(sql, null);
					AppUtils.logMessage(getClass().getSimpleName(), "SQL query: "+sql);
					if(result == null)
						AppUtils.logMessage(getClass().getSimpleName(), "Result cursor is null");
					else{
						// An empty cursor is reported by its count instead of dumped, and the
						// cursor is closed in both cases.
						if(result.getCount() == 0)
							AppUtils.logMessage(getClass().getSimpleName(), "Result cursor size is 0");
						else{
							String output = DatabaseUtils.dumpCursorToString(result);
							AppUtils.logMessage(getClass().getSimpleName(), output);
						}
						result.close();
					}
				}
				else{
					DatabaseManager.getEntityManager(context).execSQL(sql);
					AppUtils.logMessage(getClass().getSimpleName(), "Just executed SQL: "+sql);
				}
			}
		}
	}

	/**
	 * Public entry point to the private builder for a given data and request pair.
	 */
	public static View createView(Context context, ReceivedData receivedData, Request receivedRequest) {
		return DebugUtils.createResponseView(context, receivedData, receivedRequest);
	}
	/**
	 * Filtre le contenu d'un rapport afin de n'afficher que les informations
	 * voulues.
	 */
	public static String filterJson(String content, boolean bits, boolean request, boolean trace) throws JSONException {
		// When bits is false, the report must contain both "response" and "request" objects, even
		// if request is also false, because contentBits is removed from both before "request" is
		// dropped. With bits=false, request=true and trace=false, the request is kept without
		// contentBits and parseTrace is removed. The output is indented by 4 spaces.
		JSONObject json = new JSONObject(content);
		if (! bits) {
			JSONObject response = json.getJSONObject("response");
			response.remove("contentBits");
		    response = json.getJSONObject("request");
			response.remove("contentBits");
		}
		if (! request) {
			json.remove("request");
		}
		if (! trace) {
			json.remove("parseTrace");
		}
		return json.toString(4);
	}
	public static EntityManager getEntityManager(Context context) {
		return DatabaseManager.getEntityManager(context);
	}

	public static View createLastResponseView(Context context) {
		ReceivedData lastResponse = findLatestReceivedData(context);
		// Uses the same lookup as the "last response" command, so at least one ReceivedData row is
		// needed.
		Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(lastResponse.getReceivedDataRequestId());
		return createResponseView(context, lastResponse, request);
	}
	
	private static View createResponseView(Context context, ReceivedData lastResponse, Request requestObj) {
		View detailView = View.inflate(context, AppStrings.layoutResponseDetail, null);
		TextView requestContent = (TextView) detailView.findViewById(ResourceIds.lblRequestContent);
		// The request content is shown decoded with the default charset, and the raw received
		// bytes go to the grid through ReceivedDataAdapter.
		requestContent.setText(new String(requestObj.getRequestContent()));
		byte[] receivedContentBits = lastResponse.getReceivedDataContent();
		((GridView) detailView.findViewById(ResourceIds.gridReceivedContent)).setAdapter(new ReceivedDataAdapter(receivedContentBits, context));
		return detailView;
	}

	private static ReceivedData findLatestReceivedData(Context context) {
		// With no filter and receivedDataDate sorted in descending order, findOneBy returns the
		// most recent row.
		return (ReceivedData) DatabaseManager.getEntityManager(context).getRepository(ReceivedData.class).findOneBy( null, new OrderBy[]{ new OrderBy("receivedDataDate", "DESC") });
	}
	
	public static View createDebugView(Context context) { 
		View dumpView = View.inflate(context, AppStrings.layoutDebugDump, null);
		final Spinner logSpinner = (Spinner) dumpView.findViewById(ResourceIds.spinnerLogs);
		final CheckBox request = (CheckBox) dumpView.findViewById(ResourceIds.checkRequest);
		final CheckBox bits = (CheckBox) dumpView.findViewById(ResourceIds.checkBits);
		final CheckBox trace = (CheckBox) dumpView.findViewById(ResourceIds.checkTrace);
		final TextView logContent = (TextView) dumpView.findViewById(ResourceIds.lblLogContent);
		View oldView = dumpView.findViewById(ResourceIds.btOldView);
		final FrameLayout oldViewContainer = (FrameLayout) dumpView.findViewById(ResourceIds.containerOldview);
		
		final File logDirectory = ValidationLog.getLogDirectory();
		// The log directory must exist, since list() returns null otherwise. The reversal flips
		// whatever order list() gives, and that order is not guaranteed.
		List<String> asList = Arrays.asList(logDirectory.list());
		Collections.reverse(asList);
		ArrayAdapter<String> asa = new ArrayAdapter<String>(context, AppStrings.layoutSpinnerItem, asList.toArray(new String[0]));
		asa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		logSpinner.setAdapter(asa);
		logSpinner.setOnItemSelectedListener(new DebugFileSpinnerListener(logDirectory, logContent, bits, request, trace, context, oldViewContainer));
		// One listener serves all three checkboxes and also receives the spinner and directory,
		// while picking a file in the spinner is handled separately; both update the same content
		// label.
		CompoundButton.OnCheckedChangeListener listener = new DebugCheckedChangeListener(logContent, logDirectory, logSpinner, bits, request, trace);
		request.setOnCheckedChangeListener(listener);
		bits.setOnCheckedChangeListener(listener);
		trace.setOnCheckedChangeListener(listener);
		oldView.setOnClickListener(new DebugClickListener(oldViewContainer));
		return dumpView; 
	}
	/**
	 * Lit le contenu d'un flux en entier et le renvoie comme chaine de
	 * caracteres.
	 */
	private static String readStream(InputStream stream) throws IOException {
	    // Reads line by line and appends a newline after each line, so \r\n endings become \n and
	    // non-empty output ends with a newline; bytes are decoded with the platform default
	    // charset.
	    BufferedReader br = new BufferedReader(new InputStreamReader(stream));
	    StringBuilder sb = new StringBuilder();
	    String line;
	    while ((line = br.readLine()) != null)
	        sb.append(line).append("\n");
	    // Closing the reader also closes the wrapped stream.
	    br.close();
	    return sb.toString();
	}
	public static String readFile(File file) throws IOException {
		FileInputStream input = new FileInputStream(file);
		String content = readStream(input);
		input.close();
		return content;
	}
}
