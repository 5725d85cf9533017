/*
 * Collects everything known about one validation run as a JSON document. It holds a header naming
 * the module, the request matched by id from the database, the received response, a status, an
 * optional error, the parsed content and the parse trace. ByteReader and ResponseParser append
 * trace lines while reading. ResponseValidator sets status and content and finally serialises the
 * document with toJsonString. Each constructor section is built in its own try block, so a JSON
 * failure loses only that section.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ValidationLog {

	final String module;

	final JSONObject json = new JSONObject();

	/**
	 * Trace lines appended by the parser classes while reading; setParseTrace later copies them
	 * into the JSON.
	 */
	final ArrayList trace;

	public ValidationLog(ReceivedData data, Context context, String moduleName, String syntax) {
		// The request that produced this response is fetched from the database using the request
		// id the response carries.
		Request request = DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(data.getReceivedDataRequestId());
		boolean toolboxRequest = request.isToolboxRequest();

		//header
		try {
			JSONObject content = new JSONObject();
			// Example: "TranslatedTextValidator" is logged as "TranslatedText".
			content.put("module", moduleName.replaceAll("Validator", ""));
			content.put("syntax", syntax);
			content.put("isToolboxRequest", toolboxRequest);
			json.put("header", content);
		} catch(JSONException e) {
			e.printStackTrace();
		}

		//request
		try {
			JSONObject content = new JSONObject();
			content.put("id", request.getRequestId());
			content.put("commandId", request.getRequestCommandId());
			content.put("type", request.getRequestType());
			content.put("versionNumber", request.getRequestVersionNumber());
			byte[] requestBytes = request.getRequestContent();
			// Non-empty content is recorded as text and in four other renderings; empty content is
			// flagged with emptyContent instead.
			if( requestBytes.length > 0 ) {
				content.put("content", new String(requestBytes));
				content.put("contentBytes", ByteUtils2.toByteString(requestBytes));
				content.put("contentHex", ByteUtils2.toHexString(requestBytes));
				content.put("contentInt", ByteUtils2.toIntString(requestBytes));
				content.put("contentBits", ByteUtils2.toBitString(requestBytes));
			} else {
				content.put("emptyContent", true);
			}
			content.put("to", request.getRequestDestinationAddress());
			content.put("date", request.getRequestDate().getTime());
			content.put("dateFriendly", request.getRequestDate());
			content.put("sendDate", request.getRequestSendDate());
			content.put("deliveryReportDate", request.getRequestDeliveryReportDate());
			content.put("status", request.getRequestStatus());
			content.put("smsId", request.getRequestSmsId());
			content.put("responseCount", request.getRequestNumberOfReceivedResponseSentToServer());
			content.put("responseDate", request.getRequestResponseDate());
			content.put("smsSuccessState", request.getRequestSmsSuccessState());
			content.put("smsFailureState", request.getRequestSmsFailureState());
			json.put("request", content);
		} catch(JSONException e) {
			e.printStackTrace();
		}

		//response
		try {
			JSONObject content = new JSONObject();
			content.put("id", data.getReceivedDataId());
			content.put("requestId", data.getReceivedDataRequestId());
			content.put("credit", data.getReceivedDataBeMiles());
			content.put("status", data.getReceivedDataStatus());
			content.put("from", data.getReceivedDataFromAddress());
			content.put("date", data.getReceivedDataDate().getTime());
			content.put("dateFriendly", data.getReceivedDataDate());
			byte[] responseBytes = data.getReceivedDataContent();
			// Same layout as the request section, so request and response bytes can be compared
			// side by side.
			if( responseBytes.length > 0 ) {
				content.put("content", new String(responseBytes));
				content.put("contentBytes", ByteUtils2.toByteString(responseBytes));
				content.put("contentHex", ByteUtils2.toHexString(responseBytes));
				content.put("contentInt", ByteUtils2.toIntString(responseBytes));
				content.put("contentBits", ByteUtils2.toBitString(responseBytes));
			} else {
				content.put("emptyContent", true);
			}
			json.put("response", content);
		} catch(JSONException e) {
			e.printStackTrace();
		}

		this.module = moduleName;
		trace =  new ArrayList<>(10);
	}

	/**
	 * Each call replaces the previous status, so the log keeps the last one set; any value other
	 * than the constants below is stored as "unknown".
	 */
	public final void setStatus(int status) {
		try {
			json.put("status",
				status == STATUS_FAILED_SYNTAX ? "syntax_failed" :
				status == STATUS_DONE_SYNTAX ? "syntax_validated" :
				status == STATUS_DUMMY_SYNTAX ? "syntax_validated_dummy" :
				status == STATUS_FAILED_SEMANTIC ? "semantic_failed" :
				status == STATUS_DONE_SEMANTIC ? "semantic_validated" :
				status == STATUS_DUMMY_SEMANTIC ? "semantic_validated_dummy" :
				status == STATUS_PARSED ? "parsed" :
				status == STATUS_EMPTY_RESPONSE ? "empty_response" :
				status == STATUS_RESPONSE_BAD_STATUS ? "response_bad_status" :
				"unknown");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the status first, then adds an error object. The position and count are stored as
	 * given, and the semantic path passes 0 for both.
	 */
	public final void setError(int status, String errorMessage, String exceptionMessage, int parserPosition, int readValuesCount) {
		setStatus(status);
		try {
			JSONObject error = new JSONObject();
			error.put("errorMessage", errorMessage);
			error.put("exceptionMessage", exceptionMessage);
			error.put("parserPosition", parserPosition);
			error.put("readValuesCount", readValuesCount);
			json.put("error", error);
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called once the run is over, so the array holds all trace lines read up to then.
	 */
	void setParseTrace(List trace) {
		try {
			json.put("parseTrace", new JSONArray(trace));
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setContent(JSONObject content) {
		try {
			json.put("content", content);
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Codes passed to setStatus; ResponseValidator sets syntax, then semantic, then parsed.
	 */
	final static int STATUS_FAILED_SYNTAX = 1;
	final static int STATUS_DONE_SYNTAX = 2;
	final static int STATUS_DUMMY_SYNTAX = 3;
	final static int STATUS_FAILED_SEMANTIC = 4;
	final static int STATUS_DONE_SEMANTIC = 5;
	final static int STATUS_DUMMY_SEMANTIC = 6;
	final static int STATUS_PARSED = 7;
	final static int STATUS_EMPTY_RESPONSE = 8;
	final static int STATUS_RESPONSE_BAD_STATUS = 9;

	public final String toJsonString() {
		String s;
		try {
			// Indents by four spaces; if serialising fails, an empty string is returned and the
			// written file has no content.
			s = json.toString(4);
		} catch(JSONException e) {
			e.printStackTrace();
			s = "";
		}
		return s;
	}

	/**
	 * Accesseur sur le dossier de log
	 */
	public static File getLogDirectory() {
		// Creates logs under external storage when it is missing, checking on every call.
		File directory = new File(Environment.getExternalStorageDirectory(), "/logs");
		directory.mkdirs();
		return directory;
	}

}
