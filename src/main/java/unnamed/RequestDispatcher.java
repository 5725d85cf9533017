/*
 * Builds app requests, sends them over HTTP or SMS, and parses the server's replies. createRequest
 * saves a Request with a rotating command id and then calls dispatchRequest. dispatchRequest picks
 * a channel from connectivity, roaming, the user's credits and mapping, then hands off to
 * sendOverInternet (an HTTPService intent) or sendBySms (deflated Base64 text given to SmsSender).
 * Both send paths call buildRequestPayload, which also drains queued DataToSend rows. Incoming SMS
 * go through handleReceivedSms, which reassembles split messages and inflates them for
 * processResponse; that method matches the command id, updates credits, stores each module block
 * as ReceivedData and starts a ResponseDispatcher thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.ServiceState;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.AllowedPhoneNumbers;
import com.syvetec.android.library.bebound.database.ConfigNumber;
import com.syvetec.android.library.bebound.database.DataToSend;
import com.syvetec.android.library.bebound.database.Provider;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Sms;
import com.syvetec.android.library.bebound.database.SmsResponsePart;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.library.bebound.service.HTTPService;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Every member is static; shared state lives in the "bbPrefs" preferences and the database reached
 * through DatabaseManager.
 */
public class RequestDispatcher {
	
	/**
	 * Create a request and sends it, be it by Internet or SMS.
	 *
	 * @return The created request
	 */
	public static Request createRequest(final Context context, final byte[] requestContent, final String requestClass, final Short requestType) {
		// Convenience overload with defaults: version 4, the confirmation flag false, no SMS
		// success or failure states, no file, sent right away, and the default destination.
		return createRequest(context, requestContent, requestClass, requestType, (short) 4, false, null, null, null, false, null);
	}
	
	public static Request createRequest(Context context, byte[] smsContent, String requestClass, Short requestType, boolean needUserConfirmation) {
		return createRequest(context, smsContent, requestClass, requestType, (short) 4, needUserConfirmation, null, null, null, false, null);
	}
	
	public static Request createRequest(Context context, byte[] requestContent, String requestClass, Short requestType, String destination) {
		return createRequest(context, requestContent, requestClass, requestType, (short) 4, false, null, null, null, false, destination);
	}
	
	public static Request createRequest(Context context, byte[] requestContent, String requestClass, Short requestType, Short successState, Short failureState) {
		return createRequest(context, requestContent, requestClass, requestType, (short) 4, false, successState, failureState, null, false, null);
	}
	
	public static Request createRequest(Context context, byte[] smsContent, String requestClass, Short requestType, Short version, boolean isSilent, Short successState, Short failureState, File file, boolean doNotSend) {
		return createRequest(context, smsContent, requestClass, requestType, version, isSilent, successState, failureState, file, doNotSend, null);
	}
	
	/**
	 * Every other createRequest overload ends here, so defaults applied below affect all of them.
	 */
	public static Request createRequest(Context context, byte[] smsContent, String requestClass, Short requestType, Short version, boolean needUserConfirmation, Short successState, Short failureState, File file, boolean doNotSend, String destination) {
		// creates the request object and stores it in database
		final Request req = new Request(context);
		req.setRequestContent(smsContent);
		req.setRequestClass(requestClass);
		// The stored value is an index into Request.ALLOWED_COMMANDID, not the id itself. The
		// default of -1 makes the first call use index 0. With an array of length 5, a stored 4
		// wraps to 0.
		int lastCommandIdIndexUsed = context.getSharedPreferences("bbPrefs", Context.MODE_PRIVATE).getInt("lastCommandIdUsed", -1);
		lastCommandIdIndexUsed = (lastCommandIdIndexUsed + 1) % Request.ALLOWED_COMMANDID.length;
		final SharedPreferences.Editor editor = context.getSharedPreferences("bbPrefs", Context.MODE_PRIVATE).edit();
		editor.putInt("lastCommandIdUsed", lastCommandIdIndexUsed);
		
		// commit the used command id to the shared preferences
		editor.commit();
		
		// close previous requests using the same commandId
		EntityManager em = DatabaseManager.getEntityManager(context);
		// Command ids are reused once the index wraps, so any older request holding the same id is
		// set to status 0 before the new request takes it. Responses are matched by command id in
		// processResponse.
		em.execSQL( "UPDATE "+ Request.class.getSimpleName() + " SET "+ "requestStatus" + " = "+ "0" +
				" WHERE " + "requestCommandId"
				+ " = " + String.valueOf(Request.ALLOWED_COMMANDID[ lastCommandIdIndexUsed   ] ) );
		
		req.setRequestCommandId(Request.ALLOWED_COMMANDID[lastCommandIdIndexUsed]);
		// A null version falls back to 4, the same value the overloads pass.
		req.setRequestVersionNumber(version == null ? (short) 4 : version);
		req.setRequestDate(new Date());
		req.setRequestNumberOfReceivedResponseSentToServer((short) 0);
		req.setRequestType(requestType);
		// Status 2 is the value sendPendingRequests selects, so a request that dispatch leaves at
		// 2 is retried later.
		req.setRequestStatus((short) 2);
		req.setRequestSmsSuccessState(successState);
		req.setRequestSmsFailureState(failureState);
		// The request is saved before dispatch, so the row exists even when dispatch returns early
		// without sending.
		em.persist(req);
		
		return RequestDispatcher.dispatchRequest(context, req, needUserConfirmation, file, doNotSend, destination);
	}
	
	/**
	 * Re-dispatches every request still at status 2. Passing true makes dispatchRequest start with
	 * confirmation not required, because it inverts that flag.
	 */
	public static void sendPendingRequests(Context context) {
		EntityManager em = DatabaseManager.getEntityManager(context);
		Where wh = new Where("requestStatus", (short) 2);
		ResultList<Request> list = em.getRepository(Request.class).findBy(wh, null);
		for (int i = 0; i < list.size(); i++) {
			Request request = list.get(i);
			dispatchRequest(context, request, true);
		}
		// The result list is closed only after the loop, since items are read from it while it is
		// open.
		list.close();
	}
	
	/**
	 * Sends an existing request by Internet or SMS.
	 */
	public static Request dispatchRequest(final Context context, final Request request, boolean isNeedUserConfirmation) {
		return dispatchRequest(context, request, isNeedUserConfirmation, null, false, null);
	}
	
	/**
	 * A request with no type gets one here: Wi-Fi or any other active connection gives type 2
	 * (Internet); otherwise SMS is used if possible. A request that already has a type skips this
	 * choice, except that type 2 while offline becomes status 11. Only status 6 reaches the send
	 * step.
	 */
	private static Request dispatchRequest(final Context context, Request request, boolean onlyNeedUserConfirmation, File file, boolean doNotSend, String destination) {
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// isConnectedOrConnecting also counts a connection that is still being set up as online.
		final boolean isOnline = (netInfo != null && netInfo.isConnectedOrConnecting());
		User user = User.getConnectedUser(context);
		
		if (request.getRequestType() == null) {
			boolean isWifi = netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
			boolean isGprs = isOnline && !isWifi;
			// SMS is possible only when not roaming and PhoneStateMonitor's last recorded service
			// state is in service.
			boolean isSms = !AppLog.isRoaming(context) && PhoneStateMonitor.serviceState == ServiceState.STATE_IN_SERVICE;
			boolean isFileRequest = file != null;
			AppLog.log(Log.ERROR, RequestDispatcher.class.getSimpleName(), String.format("boolean isUserConfirmationNeeded = %s;", !onlyNeedUserConfirmation));
			// The flag is inverted: a true argument makes confirmation start as not required.
			boolean isUserConfirmationNeeded = !onlyNeedUserConfirmation;
			
			if (AppLog.isPartnerOperatorClient(context)) {
				// If today's date is between 15 Jan 2015 and 21 Jan 2015 (UTC+1), let the flexy-based confirmation be canceled
				if (new Date().getTime() >= 1421276400000L && new Date().getTime() <= 1421794800000L) {
					isUserConfirmationNeeded = false;
				} else {
					// else check on user's status
					if (user != null) {
						// Confirmation stays required only if it was already required and the user
						// has zero credits or a validity date that has passed. Example: required,
						// 5 credits, validity later than now, so it is cleared. With no connected
						// user the flag is left unchanged.
						if (isUserConfirmationNeeded && (user.getUserBeMiles() == 0
								|| (user.getUserBeMilesValidityDate() != null && new Date().getTime() >= user.getUserBeMilesValidityDate().getTime()))) {
							isUserConfirmationNeeded = true;
						} else {
							isUserConfirmationNeeded = false;
						}
					}
				}
			} else {
				// Non-partner clients use the same credit rule, with no time-window exception.
				if (user != null) {
					if (isUserConfirmationNeeded && (user.getUserBeMiles() == 0
							|| (user.getUserBeMilesValidityDate() != null && new Date().getTime() >= user.getUserBeMilesValidityDate().getTime()))) {
						isUserConfirmationNeeded = true;
					} else {
						isUserConfirmationNeeded = false;
					}
				}
			}
			
			// Wi-Fi and other connections are treated the same: type 2 with status 6, which lets
			// the send step below run.
			if (isWifi) {
				// If on wifi, use internet
				request.setRequestType((short) 2);
				request.setRequestStatus((short) 6);
			} else if (isGprs) {
				request.setRequestType((short) 2);
				request.setRequestStatus((short) 6);
			} else {
				// else a file request waits for a connection, other requests go by SMS if possible
				request.setRequestStatus((short) 2);
				// A file request with no connection keeps a null type and ends at status 11. A
				// request with neither a connection nor SMS keeps status 2 and a null type, so
				// sendPendingRequests will pick it up again.
				if (isFileRequest) {
					if (request.getRequestStatus() == 2) {
						request.setRequestStatus((short) 11);
					}
				} else if(isSms) {
					request.setRequestType((short) 1);
					request.setRequestStatus((short) 6);
				}
			}
			
			// Status 12 applies only when sending is wanted and confirmation is required. Partner
			// operator clients get it on any channel; other clients get it only for SMS (type 1).
			if (!doNotSend && isUserConfirmationNeeded && (AppLog.isPartnerOperatorClient(context) || (request.getRequestType() != null && request.getRequestType() == 1))) {
				request.setRequestStatus((short) 12);
			}
			EntityManager em = DatabaseManager.getEntityManager(context);
			em.persist(request);
			// Statuses 2, 11 and 12 stop here after being saved; only 6 continues to the send
			// step.
			if (request.getRequestStatus() != 6) return request;
		} else if (request.getRequestType() == 2 && !isOnline) {
			request.setRequestStatus((short) 11);
			EntityManager em = DatabaseManager.getEntityManager(context);
			em.persist(request);
			return request;
		}
		
		// Internet sending depends on the request content, the user's credentials, operator
		// mapping and credits, checked in that order.
		if (request.getRequestType() == 2) {
			// first checks if the request is a ping which is always free, or if the user has a valid be-flexy.
			String content = new String(request.getRequestContent());
			// Content starting with "p" counts as a ping and skips the credential check. Other
			// content needs a non-empty token and a server id above 0, or the request gets status
			// 14 and is not sent.
			if (!content.startsWith("p") && (user == null || user.getUserToken() == null || user.getUserToken().equals("") || user.getUserServerId() <= 0)) {
				request.setRequestStatus((short) 14);
				AppLog.error(RequestDispatcher.class.getSimpleName(), "Request cannot be sent because the user doesn't have token or server id.");
			} else if ((AppLog.isMappedOperator(context) || AppLog.isMappedNumber(context))) {
				// if the operator or number is mapped, check that we're not on mobile data.
				final ConnectivityManager cm2 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Connectivity is read again here because this path is also reached by requests
				// whose type was set before this call.
				final NetworkInfo netInfo2 = cm2.getActiveNetworkInfo();
				boolean isOnMobileData = netInfo2 != null && netInfo2.isConnectedOrConnecting() && netInfo2.getType() == ConnectivityManager.TYPE_MOBILE;
				// For a mapped operator or number, mobile data blocks the send with status 12; any
				// other active connection type sends.
				if (isOnMobileData) {
					request.setRequestStatus((short) 12);
					AppLog.info(RequestDispatcher.class.getSimpleName(), "Request cannot be sent because client is not nimbotel and there is no wifi connexion");
				} else {
					AppLog.info(RequestDispatcher.class.getSimpleName(), "Request sent through Internet.");
					request = sendOverInternet(context, request, file);
				}
			} else if (content.startsWith("p") || (user.getUserBeMiles() != 0 && (user.getUserBeMilesValidityDate() == null || new Date().getTime() < user.getUserBeMilesValidityDate().getTime()))) {
				// Sends a ping, or when credits are non-zero and either have no validity date or a
				// date still in the future. A null validity date counts as never expiring.
				AppLog.info(RequestDispatcher.class.getSimpleName(), "Request sent through Internet.");
				request = sendOverInternet(context, request, file);
			} else {
				// A user with no valid credits gets status 12 and nothing is sent.
				request.setRequestStatus((short) 12);
				AppLog.info(RequestDispatcher.class.getSimpleName(), "Request cannot be sent because client has no valid be-flexy");
			}
		} else if (request.getRequestType() == 1) {
			// first checks if the request is a ping which is always free, or that the user is mapped
			String content = new String(request.getRequestContent());
			// SMS goes out for a ping or for a mapped user; a null user can send only pings.
			if (content.startsWith("p") || (user != null && user.getUserIsMapped())) {
				AppLog.info(RequestDispatcher.class.getSimpleName(), "Request sent through SMS.");
				// An explicit destination replaces the looked-up address and clears the content
				// prefix.
				String[] addressAndPrefix = getDestinationAddress(context);
				if(destination != null) {
					addressAndPrefix = new String[] { destination, "" };
				}
				// The address is stored on the request because sendBySms reads the destination
				// from the request, not from a parameter.
				request.setRequestDestinationAddress(addressAndPrefix[0]);
				request = sendBySms(context, request, addressAndPrefix[1]);
			} else if (!AppLog.isMappedOperator(context) && !AppLog.isMappedNumber(context)) {
				// An unmapped user gets status 14 when neither the operator nor the number is
				// mapped, and status 12 otherwise.
				request.setRequestStatus((short) 14);
				AppLog.error(RequestDispatcher.class.getSimpleName(), "Request cannot be sent because the user isn't mapped.");
			} else {
				request.setRequestStatus((short) 12);
				AppLog.info(RequestDispatcher.class.getSimpleName(), "Request cannot be sent because client is not nimbotel");
			}
		} else {
			// Any type other than 1 or 2 is only logged; the request keeps its current status.
			AppLog.error(RequestDispatcher.class.getSimpleName(), "The request cannot be sent because the type is unknown.");
		}

		// sendOverInternet returns null when URL encoding throws, so this method can return null
		// on the Internet path.
		return request;
	}
	
	/**
	 * Creates the request content and send the request by Internet.
	 */
	private static Request sendOverInternet(Context context, Request request, File file) {
		Request req = null;
		try {
			// creates the request content
			byte[] payload = buildRequestPayload(context, request);
			// The message text is the version number in decimal, followed by HexUtil's hex text of
			// the payload.
			String content = String.valueOf(request.getRequestVersionNumber()) + HexUtil.toHexString(payload);
			AppLog.debug("TEST", "REQUEST CONTENT : " + content);
			
			// Sends the request
			String url = "";
			User user = User.getConnectedUser(context);
			// With no connected user, or a server field holding the text "null", the URL uses
			// DatabaseManager's server name and fixed FROM_ADDRESS and TOKEN values.
			if (user == null || user.getUserServer().equals("null")) {
				url = "https://" + DatabaseManager.getServerName() + "." + DatabaseManager.getDomain() + "/mob/msg_input.php?FROM_ADDRESS=1234567890&TOKEN=1324567890123456789012345&MESSAGE=" + content;
				request.setRequestDestinationAddress("web." + DatabaseManager.getDomain());
			} else {
				String usridAppend = "";
				if (user.getUserServerId() != null) {
					usridAppend = "&USR_ID=" + user.getUserServerId();
				}
				// Only the phone number is URL-encoded; the token and hex content are appended as
				// they are. USR_ID is added only when the server id is non-null.
				url = "https://" + user.getUserServer() + "." + DatabaseManager.getDomain() + "/mob/msg_input.php?FROM_ADDRESS=" + URLEncoder.encode(user.getUserPhoneNumber(), "UTF-8") + usridAppend + "&TOKEN=" + user.getUserToken() + "&MESSAGE=" + content;
				request.setRequestDestinationAddress(user.getUserServer() + "." + DatabaseManager.getDomain());
			}
			
			// Without a file, HTTPService gets a GET with the full URL. With a file, the query
			// becomes POST parameters.
			if (file == null) {
				// the query string holds the user token, so it is left out of the log
				AppLog.debug(RequestDispatcher.class.getSimpleName(), "Requesting url : " + url.substring(0, url.lastIndexOf("?")));
				context.startService(new Intent(context, HTTPService.class)
					.putExtra("http:requestID", request.getRequestId())
					.putExtra("http:url", url)
					.putExtra("http:type", "http:get")
				);
 			} else {
				// The query string is split into POST parameters and the URL is cut at the last
				// '?'. HTTPService also gets the file's absolute path.
				HashMap<String, String> params = parseUrlParams(url);
				String nakedUrl = url.substring(0, url.lastIndexOf("?"));
				AppLog.debug(RequestDispatcher.class.getSimpleName(), "Requesting url : " + nakedUrl + " with some POST params (" + params.size() + " params)");
				context.startService(new Intent(context, HTTPService.class)
					.putExtra("http:requestID", request.getRequestId())
					.putExtra("http:url", nakedUrl)
					.putExtra("http:type", "http:post")
					.putExtra("http:postparams", params)
					.putExtra("http:file", file.getAbsolutePath())
				);
			}
			
			// The status is set to 6 as soon as the service is started; this method does not wait
			// for the HTTP result.
			request.setRequestSendDate(new Date());
			request.setRequestStatus((short) 6);
			EntityManager em = DatabaseManager.getEntityManager(context);
			em.persist(request);
			
			req = request;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return req;
	}
	
	/**
	 * Splits the text after the last '?' on '&', and each pair on the first '=' only, then
	 * URL-decodes the value. Example: "A=1&B=x%3Dy" gives A→"1" and B→"x=y". A repeated key keeps
	 * its last value.
	 */
	private static HashMap<String, String> parseUrlParams(String url) {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		int index = url.lastIndexOf("?");
		String postParams = url.substring(index + 1, url.length());
		String[] params = postParams.split("&");
		for (String param : params) {
			String[] keyValue = param.split("=", 2);
			try {
				requestParams.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return requestParams;
	}
	
	/**
	 * Creates the request content and send the request by SMS.
	 */
	private static Request sendBySms(Context context, Request request, String prefix) {
		Sms sms = null;
		try {
			if (DatabaseManager.isLoggingEnabled()) {
				AppLog.log(Log.INFO, RequestDispatcher.class.getSimpleName(), "Sending request by SMS.");
				AppLog.log(Log.INFO, RequestDispatcher.class.getSimpleName(), "Request id :%d", request.getRequestId());
				AppLog.log(Log.INFO, RequestDispatcher.class.getSimpleName(), "Request command id :%d", request.getRequestCommandId());
				AppLog.log(Log.INFO, RequestDispatcher.class.getSimpleName(), "Content :\n%s", HexUtil.formatHexDump(request.getRequestContent()));
				// The content is printed as a string only when it is under 2000 bytes, to keep log
				// lines bounded.
				if (request.getRequestContent().length < 2000) {
					AppLog.debug(RequestDispatcher.class.getSimpleName(), "As string : %s", new String(request.getRequestContent()));
				}
			}
			
			// creates the Sms object
			sms = new Sms(context);
			// A null prefix becomes empty, so it adds nothing to the SMS text.
			prefix = (prefix != null) ? prefix : "";
			// Building the payload also marks pending DataToSend rows as sent (status 2), even if
			// the SMS later fails.
			byte[] payload = buildRequestPayload(context, request);
			
			if (DatabaseManager.isLoggingEnabled()) {
				AppLog.verbose(RequestDispatcher.class.getSimpleName(), "Request full bytes :\n%s", HexUtil.formatHexDump(payload));
			}
			
			// compress the request content
			String content = compressToBase64(payload);
			// SMS text = prefix + version in decimal + Base64 of the deflated payload. Locale.US
			// keeps the digits ASCII. Example: empty prefix and version 4 give "4" followed by the
			// Base64 text.
			sms.setSmsContent(String.format("%s%s", prefix, String.format(Locale.US, "%d%s", request.getRequestVersionNumber(), content)));
			
			// Sets the destination address and insert it in database
			sms.setSmsDestinationAddress(request.getRequestDestinationAddress());
			// The Sms row is saved with status 6 and the request's success and failure states
			// before SmsSender is asked to send it.
			sms.setSmsStatus((short) 6);
			sms.setSmsSuccessState(request.getRequestSmsSuccessState());
			sms.setSmsFailureState(request.getRequestSmsFailureState());
			EntityManager em = DatabaseManager.getEntityManager(context);
			em.persist(sms);
			
			// asks the sms service to send the sms
			SmsSender.sendSms(context, sms, true);
			
			// insert and update the request status in database
			request.setRequestStatus((short) 6);
			// Links the request to its SMS row so the two can be matched later.
			request.setRequestSmsId(sms.getSmsId());
			em.persist(request);
		} catch (IOException e) {
			AppLog.logException(RequestDispatcher.class.getSimpleName(), e);
			// An IOException from compression leaves the request at status 4 and saves it.
			request.setRequestStatus((short) 4);
			EntityManager em = DatabaseManager.getEntityManager(context);
			em.persist(request);
		}
		return request;
	}
	
	/**
	 * Payload layout: command id byte, count byte, that many unsent command ids, last response
	 * time code, request content length, content, then each pending DataToSend entry as its length
	 * followed by its bytes. The lengths and time code use ByteUtils2.toBytes encoding.
	 */
	private static byte[] buildRequestPayload(Context context, Request request) {
		// add the commandId where we store the request.
		byte requestCommandId = (byte) request.getRequestCommandId();
		
		// add the used commandIds that have not yet been sent or responded
		byte[] notSentResponsesCommandIds = Request.getAndUpdateNotSentStatusCommandId(context);
		// The count is stored in a single byte.
		byte notSentResponsesCommandIdsLength = (byte) notSentResponsesCommandIds.length;
		
		// add the timecode of the last response
		long lastResponseTimeCode = Request.getLastResponseTime(context);
		// A negative last response time is sent as 0.
		lastResponseTimeCode = lastResponseTimeCode < 0 ? 0 : lastResponseTimeCode;
		byte[] lastResponseTimeCodeBytes = ByteUtils2.toBytes(lastResponseTimeCode);
		
		// add the request content
		byte[] requestContent = request.getRequestContent();
		
		// add the request content length
		byte[] requestContentLengthBytes = ByteUtils2.toBytes(requestContent.length);
		
		// queue a pnet command if the sim or network operator changed since it was last sent
		String lastSentSimMccMnc = context.getSharedPreferences("bbPrefs", Context.MODE_PRIVATE).getString("lastSimMccMncSentToServer", null);
		// Both saved values are null on first use, so the comparison below differs and a pnet
		// command is queued.
		String lastSentNetworkMccMnc = context.getSharedPreferences("bbPrefs", Context.MODE_PRIVATE).getString("lastNetworkMccMncSentToServer", null);
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Checks run only when the SIM is ready and a network operator is reported. A change in
		// either the SIM or the network MCC/MNC queues the command.
		if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY
				&& telephonyManager.getNetworkOperator() != null&& !telephonyManager.getNetworkOperator().equals("")) {
			final String simMccMnc = telephonyManager.getSimOperator();
			final String networkMccMnc = telephonyManager.getNetworkOperator();
			if (!simMccMnc.equals(lastSentSimMccMnc) || !networkMccMnc.equals(lastSentNetworkMccMnc)) {
				// Create a new entry in DataToSend
				DataToSend dataToSend = new DataToSend(context);
				// Command text is "pnet <networkMccMnc> <simMccMnc>", stored as status 1 so the
				// query below includes it in this same payload.
				String pnetCommand = "pnet ".concat(networkMccMnc).concat(" ").concat(simMccMnc);
				dataToSend.setDataToSendContent(pnetCommand.getBytes());
				dataToSend.setDataToSendStatus((short) 1);
				EntityManager em = DatabaseManager.getEntityManager(context);
				em.persist(dataToSend);
				// Records the newly sent operator values through AppLog.
				AppLog.saveSimOperator(context, simMccMnc);
				AppLog.saveNetworkOperator(context, networkMccMnc);
			}
		}
		
		// add the pending DataToSend entries
		EntityManager em = DatabaseManager.getEntityManager(context);
		// Status 1 marks DataToSend rows waiting to go out.
		Where wh = new Where("dataToSendStatus", (short) 1);
		ResultList<DataToSend> list = em.getRepository(DataToSend.class).findBy(wh, null);
		// First pass only sizes the entries so the payload array can be allocated once.
		int resultsSize = 0;
		for (int i = 0; i < list.size(); i++) {
			byte[] dataToSendContent = list.get(i).getDataToSendContent();
			int dataToSendLength = dataToSendContent.length;
			byte[] dataToSendLengthBytes = ByteUtils2.toBytes(dataToSendLength);
			resultsSize += dataToSendLengthBytes.length + dataToSendContent.length;
		}
		
		// assemble the payload
		byte[] payload = new byte[1 + 1 + notSentResponsesCommandIds.length + lastResponseTimeCodeBytes.length + requestContentLengthBytes.length + requestContent.length + resultsSize];
		int pos = 0;
		payload[pos++] = requestCommandId;
		payload[pos++] = notSentResponsesCommandIdsLength;
		System.arraycopy(notSentResponsesCommandIds, 0, payload, pos, notSentResponsesCommandIds.length);
		pos += notSentResponsesCommandIds.length;
		System.arraycopy(lastResponseTimeCodeBytes, 0, payload, pos, lastResponseTimeCodeBytes.length);
		pos += lastResponseTimeCodeBytes.length;
		System.arraycopy(requestContentLengthBytes, 0, payload, pos, requestContentLengthBytes.length);
		pos += requestContentLengthBytes.length;
		System.arraycopy(requestContent, 0, payload, pos, requestContent.length);
		pos += requestContent.length;
		// Second pass copies each entry and marks it status 2, so a queued entry is sent in one
		// payload only.
		for (int i = 0; i < list.size(); i++) {
			byte[] dataToSendContent =list.get(i).getDataToSendContent();
			int dataToSendLength = dataToSendContent.length;
			byte[] dataToSendLengthBytes = ByteUtils2.toBytes(dataToSendLength);
			System.arraycopy(dataToSendLengthBytes, 0, payload, pos, dataToSendLengthBytes.length);
			pos += dataToSendLengthBytes.length;
			for (int j = 0; j < dataToSendContent.length; j++) {
				payload[pos + j] = dataToSendContent[j];
			}
			pos += dataToSendContent.length;
			list.get(i).setDataToSendStatus((short) 2);
			em.persist(list.get(i));
		}
		list.close();
		return payload;
	}
	
	/**
	 * Joins the bodies of all parts in order and takes the sender from the first part. Returns
	 * true when the text was consumed as a full response, a completed split response or a stored
	 * partial one. Text matching neither format returns false.
	 */
	public static boolean handleReceivedSms(Context context, SmsMessage[] smsMessages) {
		boolean messageHandled = false;
		
		// obtaining the content of the message
		String smsContent = null;
		String fullPhoneNumber = "";
		for (int i = 0; i < smsMessages.length; i++) {
			if (i == 0) {
				fullPhoneNumber = smsMessages[i].getDisplayOriginatingAddress();
			}
			smsContent = String.format("%s%s", (smsContent == null ? "" : smsContent), smsMessages[i].getMessageBody());
		}

		// In release, partner operator clients only handle messages from allowed numbers
		if (AppLog.isPartnerOperatorClient(context) && DatabaseManager.isRelease() && !AllowedPhoneNumbers.isAllowedPhoneNumber(context, fullPhoneNumber)) {
			// ignore the message
			return false;
		}
		
		// Removes a fixed trailer text, with or without a leading space, before the format checks,
		// since the trailer would break the Base64 match.
		String cleanedSmsContent = smsContent.replace(" STOP au 36173", "").replace("STOP au 36173", "");
		
		if (DatabaseManager.isLoggingEnabled()) {
			AppLog.log(Log.DEBUG, RequestDispatcher.class.getSimpleName(), "receiveSmsResponse called with content :\n%s", cleanedSmsContent);
		}
		
		// check if it's a full response
		try {
			// A full response is '.' followed only by Base64 characters. Example: ".abc=" gives
			// the group "abc=".
			Pattern fullResponsePattern = Pattern.compile("^[\\.]([A-Za-z0-9+/=]+)$");
			// A split response starts with a one-character set identifier, a one-digit part order
			// and a one-digit total, so at most 9 parts. Example: "a13XYZ" gives id "a", part 1 of
			// 3, chunk "XYZ".
			Pattern partialResponsePattern = Pattern.compile("^([A-Za-z0-9])([\\d])([\\d])([A-Za-z0-9+/=]+)$");
			Matcher fullResponseMatcher = fullResponsePattern.matcher(cleanedSmsContent);
			Matcher partialResponseMatcher = partialResponsePattern.matcher(cleanedSmsContent);
			
			if (fullResponseMatcher.matches()) {
				AppLog.log(Log.DEBUG, RequestDispatcher.class.getSimpleName(), "Considered as a full response.");
				String content = fullResponseMatcher.group(1);
				byte[] actualContent = null;
				try {
					actualContent = decompressFromBase64(content);
					// For a full response, the result comes straight from processResponse; decode
					// errors are logged and leave it false.
					messageHandled = processResponse(context, fullPhoneNumber, actualContent);
				} catch (DataFormatException dataFormatException) {
					AppLog.logException(RequestDispatcher.class.getSimpleName(), dataFormatException);
				} catch (IOException e) {
					AppLog.logException(RequestDispatcher.class.getSimpleName(), e);
				}
			} else if (partialResponseMatcher.matches()) {
				String overlappingIdentifier = partialResponseMatcher.group(1);
				short order = Short.parseShort(partialResponseMatcher.group(2));
				short totalNumber = Short.parseShort(partialResponseMatcher.group(3));
				String partialResponseContent = partialResponseMatcher.group(4);
				
				// inserting the response part in database
				AppLog.debug(RequestDispatcher.class.getSimpleName(), "Considered as a response part " + order + " / " + totalNumber);
				SmsResponsePart smsResponsePart = new SmsResponsePart(context);
				smsResponsePart.setSmsResponsePartOverlappingIdentifier(overlappingIdentifier);
				smsResponsePart.setSmsResponsePartOrder(order);
				smsResponsePart.setSmsResponsePartTotalNumber(totalNumber);
				// Each chunk is stored as its UTF-8 bytes with status 1 until the whole set is
				// present.
				smsResponsePart.setSmsResponsePartContent(partialResponseContent.getBytes("UTF-8"));
				smsResponsePart.setSmsResponsePartStatus((short) 1);
				EntityManager em = DatabaseManager.getEntityManager(context);
				em.persist(smsResponsePart);
				
				// checking if we should combine SmsResponsePart objects
				em = DatabaseManager.getEntityManager(context);
				// Collects all status-1 parts sharing this identifier, in ascending order, to
				// check whether the set is complete.
				Where whereClause = new Where("AND",
						new Where("smsResponsePartOverlappingIdentifier", overlappingIdentifier),
						new Where("smsResponsePartStatus", (short) 1)
				);
				OrderBy[] orderBy = new OrderBy[1];
				orderBy[0] = new OrderBy("smsResponsePartOrder", "ASC");
				ResultList<SmsResponsePart> responseList = em.getRepository(SmsResponsePart.class).findBy(whereClause, orderBy);
				
				// When the count reaches the total, the chunks are joined in order, marked status
				// 2 and decoded as one Base64 string.
				if (responseList.size() == totalNumber) {
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					for (int i = 0; i < responseList.size(); i++) {
						SmsResponsePart part = responseList.get(i);
						part.setSmsResponsePartStatus((short) 2);
						output.write(part.getSmsResponsePartContent());
						em.persist(part);
					}
					byte[] bytes = output.toByteArray();
					String contentInString = new String(bytes, "UTF-8");
					try {
						byte[] decompressedContent = decompressFromBase64(contentInString);
						output.close();
						responseList.close();
						// A completed split response counts as handled whatever processResponse
						// returns.
						processResponse(context, fullPhoneNumber, decompressedContent);
						messageHandled = true;
					} catch (DataFormatException dataFormatException) {
						responseList.close();
						AppLog.logException(RequestDispatcher.class.getSimpleName(), dataFormatException);
					}
				} else {
					// An incomplete set still counts as handled, because the part is kept for
					// later.
					responseList.close();
					messageHandled = true;
				}
			}
		} catch (UnsupportedEncodingException e) {
			AppLog.logException(RequestDispatcher.class.getSimpleName(), e);
		} catch (IOException e) {
			AppLog.logException(RequestDispatcher.class.getSimpleName(), e);
		}
		return messageHandled;
	}
	
	/**
	 * Message layout: byte 0 is the command id (0xFF for a push), then credits encoded from index
	 * 1, one more byte, then module blocks, each prefixed with its length. Returns true only when
	 * at least one block produced a result and the dispatcher was started.
	 */
	public static boolean processResponse(Context context, String fromAddress, byte[] fullMessage) {
		// Logging is limited to messages under 3000 bytes.
		if (DatabaseManager.isLoggingEnabled() && fullMessage.length < 3000) { // safeguard against multiple megs long texts being processed
			AppLog.log(Log.DEBUG, RequestDispatcher.class.getSimpleName(), "Calling parseAndExecuteResponse()");
			AppLog.log(Log.DEBUG, RequestDispatcher.class.getSimpleName(), "ReceivedData content :\n%s", HexUtil.formatHexDump(fullMessage));
			AppLog.verbose(RequestDispatcher.class.getSimpleName(), "as string :\n%s", new String(fullMessage));
		}
		
		// extracting the message id and credits from content.
		if (fullMessage == null) {
			AppLog.warn(RequestDispatcher.class.getSimpleName(), "ReceivedData is null, not a Relaymob SMS");
			return false;
		}
		if (fullMessage.length < 2) {
			AppLog.info(RequestDispatcher.class.getSimpleName(),
					"ReceivedData is %d bytes long but should be at least 2 bytes long (1 byte for message identifier, and 1 byte for credits)",
					fullMessage.length
			);
			return false;
		}
		
		// Converts the signed byte to 0–255; for example byte -1 becomes 255, which is the push
		// marker.
		short msgId = ((fullMessage[0]) < 0) ? (short) (fullMessage[0] + 256) : (short) fullMessage[0];
		AppLog.debug("Response parsing", "REQUEST ID = " + msgId);
		
		boolean isPush = (msgId == 0xFF);
		
		EntityManager em = null;
		Request request = null;
		if (!isPush) {
			// extracts the request
			request = Request.getOpenedRequestByCommandId(context, msgId);
			
			if (request == null) {
				AppLog.info(RequestDispatcher.class.getSimpleName(), "There is no open request with command id %d (%02X)",
						msgId, fullMessage[0]
				);
				return false;
			}
		}
		
		// decodes the credits left
		Pair<Integer, BigInteger> credits = ByteUtils2.decodeLength(fullMessage, 1);
		long creditsLeft = credits.second.longValue();
		int smsContentPos = credits.first;
		AppLog.debug("Response parsing", "BE-CREDITS LEFT = " + creditsLeft);
		
		// If we don't have enough data for SMS content we leave immediately also.
		if (fullMessage.length < smsContentPos + 2) {
			AppLog.info(RequestDispatcher.class.getSimpleName(),
					"ReceivedData is %d bytes long but should be at least %d bytes long (1 byte for message identifier, %d bytes for Be-Miles left, and 1 byte for length)",
					fullMessage.length, smsContentPos + 2, smsContentPos
			);
			return false;
		}
		
		// update credits left in database
		User user = User.getConnectedUser(context);
		// Credits are saved to the user before any module is parsed, so they update even if no
		// module yields a result.
		if (user != null) {
			user.setUserBeMiles(creditsLeft);
			em = DatabaseManager.getEntityManager(context);
			em.persist(user);
		}
		
		Date arrivalDate = new Date();
		if (!isPush) {
			short status = request.getRequestStatus();
			
			// The response date is set only while the status is neither 1 nor 0, that is, on the
			// first response.
			if (status != 1 && status != 0) {
				request.setRequestResponseDate(arrivalDate);
			}
			
			// Status 1 becomes 0; any other status becomes 1. A first response moves a sent
			// request to 1, and a second moves it to 0.
			status = (status == 1) ? (short) 0 : (short) 1;
			request.setRequestStatus(status);
			em = DatabaseManager.getEntityManager(context);
			em.persist(request);
		}
		
		// loop for checking and extracting the different response contents and save them in database
		// each is then handed over to the ResponseDispatcher thread
		ArrayList<Pair<ResponseHandler, ReceivedData>> results = new ArrayList<Pair<ResponseHandler, ReceivedData>>();
		Character moduleCodeChar;
		int pos = 0;
		// Each pass reads one length-prefixed module block; pos is relative to the byte after the
		// skipped one.
		while (fullMessage.length > smsContentPos + 1 + pos) {
			Pair<Integer, BigInteger> count = ByteUtils2.decodeLength(fullMessage, smsContentPos + 1 + pos);
			int moduleContentCount = count.second.intValue();
			int moduleContentSubPos = count.first;
			AppLog.debug("Response parsing", "RESPONSE CONTENT LENGTH = " + moduleContentCount);
			
			// A block longer than the remaining data is skipped by moving pos past it, which also
			// ends the loop.
			if (fullMessage.length < (smsContentPos + 1 + pos + moduleContentSubPos + moduleContentCount)) {
				AppLog.info(RequestDispatcher.class.getSimpleName(),
						"ReceivedData is %d bytes long but should be at least %d bytes long (module data)",
						fullMessage.length, smsContentPos + 1 + pos + moduleContentSubPos + moduleContentCount
				);
				pos += moduleContentSubPos + moduleContentCount;
				continue;
			}
			// For a push, the first byte of the block is the module code character that selects
			// the handler.
			if (isPush) {
				moduleCodeChar = new String(new byte[]{fullMessage[smsContentPos + 1 + pos + moduleContentSubPos]}).charAt(0);
			} else {
				moduleCodeChar = null;
			}
			
			AppLog.verbose("MODULE CODE", moduleCodeChar + "");
			// Request responses use the handler named by the request's class; pushes use the
			// module code.
			ResponseHandler handler = !isPush ? ResponseHandler.createHandlerByName(request.getRequestClass()) : ResponseHandler.createHandler(moduleCodeChar);
			if (handler == null) {
				AppLog.warn(RequestDispatcher.class.getSimpleName(), "Could not find module with " + (!isPush ? "class name " + request.getRequestClass() : "code '" + moduleCodeChar + "'"));
				pos += moduleContentSubPos + moduleContentCount;
				continue;
			}
			
			// The end index passed to subBytes is start + count - 1, so the block is the count
			// bytes after its length prefix.
			byte[] moduleData = AppLog.subBytes(fullMessage, smsContentPos + 1 + pos + moduleContentSubPos, smsContentPos + 1 + pos + moduleContentSubPos + moduleContentCount - 1);
			pos += moduleContentSubPos + moduleContentCount;
			
			// extracts the response status and byte position to begin a new reading
			int readingPointer;
			short status = 0;
			if (!isPush) {
				// For request responses, the status is one text character at index 1, turned into
				// a number by its position in CharTable.
				Pair<Integer, String> statusPair = HexUtil.readTextField(moduleData, 1, 1);
				status = (short) lookupCharCode(statusPair.second.charAt(0));
				readingPointer = statusPair.first;
				
				if (status != 0) {
					if (DatabaseManager.isDebug()) {
						Toast.makeText(context, "Response error " + status, Toast.LENGTH_SHORT).show();
					}
				}
			} else if (moduleCodeChar != null && !moduleCodeChar.toString().equalsIgnoreCase("b")) {
				// Pushes other than module b carry a length-encoded status at index 1.
				Pair<Integer, BigInteger> statusPair = ByteUtils2.decodeLength(moduleData, 1);
				status = statusPair.second.shortValue();
				readingPointer = statusPair.first;
			} else {
				// the b module carries no status
				readingPointer = 0;
			}
			AppLog.debug("Response parsing", "RESPONSE STATUS = " + status);
			
			// Insert new entry in database with response parameters
			ReceivedData receivedData = new ReceivedData(context);
			byte[] content;
			// Module b content starts right after the code byte. Other modules start one byte past
			// the end of their status field.
			if (moduleCodeChar != null && moduleCodeChar.toString().equalsIgnoreCase("b")) {
				content = AppLog.subBytes(moduleData, 1, moduleData.length - 1);
			} else {
				readingPointer++; //actual for message content
				content = AppLog.subBytes(moduleData, readingPointer, moduleData.length - 1);
			}
			receivedData.setReceivedDataContent(content);
			receivedData.setReceivedDataBeMiles(creditsLeft);
			receivedData.setReceivedDataStatus(status);
			receivedData.setReceivedDataDate(arrivalDate);
			receivedData.setReceivedDataFromAddress(fromAddress);
			// Push data has no request id.
			receivedData.setReceivedDataRequestId(!isPush ? request.getRequestId() : null);
			em = DatabaseManager.getEntityManager(context);
			em.persist(receivedData);
			
			// adds the result to the list of results to be dispatched
			results.add(new Pair<ResponseHandler, ReceivedData>(handler, receivedData));
			
			// In debug or staging builds, toolbox responses log their content; an empty success
			// logs -1 and a failure logs its status.
			if(DatabaseManager.isDebugOrStaging() && !isPush && request.isToolboxRequest()) {
				if(receivedData.getReceivedDataStatus() == 0 && receivedData.getReceivedDataContent().length > 0) {
					try {
						AppLog.debug("ToolboxRequestResponseContent" , URLEncoder.encode(new String(receivedData.getReceivedDataContent()), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				else if(receivedData.getReceivedDataStatus() == 0 ) {
					AppLog.debug("ToolboxRequestResponseError" , ""+-1);
				} else {
					AppLog.debug("ToolboxRequestResponseError" , receivedData.getReceivedDataStatus()+"");
				}
			}
		}
		
		// starts the response dispatcher thread if we successfully found at least one result
		if (results.size() == 0) {
			AppLog.warn(RequestDispatcher.class.getSimpleName(), "Number of responses is 0");
			return false;
		} else {
			if(AppLog.isVibrateEnabled(context)) {
				// Start vibrating
				( (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
			}
			// Handlers run on a new thread; the first argument tells ResponseDispatcher whether
			// the results belong to a request or a push.
			new Thread(new ResponseDispatcher(!isPush, results, context)).start();
			return true;
		}
	}
	
	/**
	 * Uses raw deflate (no zlib header) at best compression, draining 1024 bytes at a time until
	 * finished. Base64.DEFAULT output includes line breaks, which become part of the SMS text.
	 */
	private static String compressToBase64(byte[] content) throws IOException {
		Deflater df = new Deflater(Deflater.BEST_COMPRESSION, true);
		df.setInput(content);
		df.finish();
		final int size = 1024;
		byte[] buffer = new byte[size];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while (!df.finished()) {
			int bytesCompressed = df.deflate(buffer);
			baos.write(buffer, 0, bytesCompressed);
		}
		df.end();
		byte[] bytesToEncode = baos.toByteArray();
		baos.close();
		return Base64.encodeToString(bytesToEncode, Base64.DEFAULT);
	}
	
	/**
	 * The reverse of compressToBase64: Base64 decode, then raw inflate in 1024-byte steps.
	 */
	static byte[] decompressFromBase64(String str) throws IOException, DataFormatException {
		byte[] bytesToDecompress = Base64.decode(str, Base64.DEFAULT);
		
		Inflater df = new Inflater(true);
		df.setInput(bytesToDecompress);
		final int size = 1024;
		byte[] buffer = new byte[size];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while (!df.finished()) {
			int bytesUncompressd = df.inflate(buffer);
			// If no bytes come out while more input or a dictionary is needed, the data is
			// truncated; throwing stops the loop from spinning forever.
			if (bytesUncompressd == 0 && (df.needsInput() || df.needsDictionary())) {
				df.end();
				throw new DataFormatException("Incomplete compressed data");
			}
			baos.write(buffer, 0, bytesUncompressd);
		}
		df.end();
		byte[] output = baos.toByteArray();
		baos.close();
		return output;
	}
	
	/**
	 * Returns the first index in CharTable.table[0..127] holding c, or -1 when absent.
	 */
	private static short lookupCharCode(char c) {
		short index = -1;
		for (short i = 0; i < 128; i++) {
			if (c == CharTable.table[i]) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Returns {address, prefix}. A saved provider id takes precedence, then a ConfigNumber
	 * matching the SIM and network configuration, then the default address with an empty prefix.
	 */
	public static String[] getDestinationAddress(Context context) {
		String[] result = new String[2];
		// Default values for destination address and content prefix.
		result[0] = "+447700900000";
		result[1] = "";
		
		// If the saved provider id has no matching row, lookup falls through to the ConfigNumber
		// check.
		if(AppLog.getProviderId(context) != null) {
			EntityManager em = DatabaseManager.getEntityManager(context);
			Provider p = em.getRepository(Provider.class).findOneById(AppLog.getProviderId(context));
			if(p != null) {
				result[0] = p.getProviderDestinationAddress();
				result[1] = p.getProviderPrefix();
				return result;
			}
		}
		
		//else get the provider corresponding to the sim and/or network
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Check if there is a ConfigNumber corresponding to the client's sim & network config
		ConfigNumber number = ConfigNumber.getConfigNumberForConfig(context, AppLog.getConfigSimValue(context), telephonyManager.getSimOperator(), AppLog.getConfigNetworkValue(context), telephonyManager.getNetworkOperator());
		// Without a ConfigNumber match, the default address and empty prefix are returned.
		if (number != null) {
			EntityManager em = DatabaseManager.getEntityManager(context);
			Provider p = em.getRepository(Provider.class).findOneById(number.getConfigNumberProviderId());
			result[0] = p.getProviderDestinationAddress();
			result[1] = p.getProviderPrefix();
		}
		return result;
	}
	
	/**
	 * Builds a query with mccmnc and phone (each only when non-empty), SDK level, brand and model.
	 * Event 1 opens a session with TrackingSessionCallback. Any other event is sent only while a
	 * session id other than -1 is stored, and adds the session and user ids.
	 */
	public static void sendTrackingEvent(Context context, short event) {
		
		try {
			TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String mccmnc = telMgr.getSimOperator();
			String phone = telMgr.getLine1Number();
			long posVersion = Build.VERSION.SDK_INT;
			String brand = Build.MANUFACTURER;
			String model = Build.MODEL;
			
			String params = "";
			if (mccmnc != null && !mccmnc.equals("")) {
				params += String.format("&mccmnc=%s", URLEncoder.encode(mccmnc, "UTF-8"));
			}
			
			if (phone != null && !phone.equals("")) {
				params += String.format("&phone=%s", URLEncoder.encode(phone, "UTF-8"));
			}
			
			String urlBrand = URLEncoder.encode(brand, "UTF-8");
			String urlModel = URLEncoder.encode(model, "UTF-8");
			
			params += String.format("&posversion=%d", posVersion);
			params += String.format("&brand=%s", urlBrand);
			params += String.format("&model=%s", urlModel);
			
			if (event == 1) {
				HttpClient httpClient = new HttpClient();
				String url = "https://web.example/track.php?state=1" + params;
				AppLog.log(Log.INFO, RequestDispatcher.class.getSimpleName(), String.format("Requesting url : %s", url));
				httpClient.request(context, url, new TrackingSessionCallback(context));
			} else {
				if (AppLog.getSessionId(context) != -1) {
					params += String.format("&sess=%d", AppLog.getSessionId(context));
					User user = User.getConnectedUser(context);
					if (user != null && user.getUserServerId() != null) {
						params += String.format("&userid=%d", user.getUserServerId().longValue());
					}
					HttpClient httpClient = new HttpClient();
					String url = "https://web.example/track.php?state=" + String.valueOf(event) + params;
					AppLog.log(Log.INFO, RequestDispatcher.class.getSimpleName(), String.format("Requesting url : %s", url));
					httpClient.request(context, url, new CallbackBase());
				}
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
}
