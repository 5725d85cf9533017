package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.Where.Sign;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

import unnamed.AppUtils;
import unnamed.DatabaseManager;
import unnamed.ToolboxRequestHandler;

/**
 * Class user to save a request in database before and after it has been sent
 *
 */
@Table
public class Request extends Entity {
	/**
	 * Request not sent yet : waiting for coverage
	 */
	public static final short STATUS_WAITING_COVERAGE = 2;
	/**
	 * Request has been sent by Wifi ; we wait for both Wifi and SMS Responses
	 */
	public static final short STATUS_SENT_WAITING_SECOND_RESPONSE = 1;
	/**
	 * Request was not sent : an error occured before sending to SmsManager
	 */
	public static final short STATUS_SENT_FAILED = 3;
	/**
	 * Request was not sent : an unknown error occured when sending the SMS by SmsManager
	 */
	public static final short STATUS_UNKNOWN_ERROR = 4;
	/**
	 * Request has been sent to SmsManager, we wait for deliveryReporting
	 */
	public static final short STATUS_SENT_WAITING_DELIVERY = 5;
	/**
	 * Request has been sent without error
	 */
	public static final short STATUS_SENT_GOOD = 0;
	/**
	 * That Request is currently being sent, for delay purpose
	 */
	public static final short STATUS_SENDING = 6;
	/**
	 * Request cancelled manually by the user
	 */
	public static final short STATUS_CANCELLED_BY_USER = 7;
	/**
	 * Request has been sent, we wait for its response
	 */
	public static final short STATUS_SENT_WAITING_RESPONSE = 8;
	/**
	 * Interrupted because another request with same command id has been opened and the waiting of response might take too long
	 */
	public static final short STATUS_CLOSED_FOR_COMMAND_ID = 9;
	/**
	 * Not sent because the current mode forbids it
	 */
	public static final short STATUS_FORBIDDEN_BY_MODE = 10;
	/**
	 * Stored in database, but user preferences force internet access to send requests
	 */
	public static final short STATUS_CANCELLED_BECAUSE_NEED_INTERNET = 11;
	/**
	 * Stored in database, but waiting for user confirmation to be sent
	 */
	public static final short STATUS_WAITING_USER_CONFIRMATION = 12;

	/**
	 * The be-miles of this request have expired
	 */
	public static final short STATUS_BE_MILES_EXPIRED = 13;

	/**
	 * User settings obliged the program to send SMS requests, but it hasn't been configured for yet
	 */
	public static final short STATUS_CANCELLED_BECAUSE_NOT_CONFIGURED = 14;

	/**
	 * Normal classic SMS
	 */
	public static final short TYPE_SMS = 1;
	/**
	 * Request sent on Wifi implementation
	 */
	public static final short TYPE_WIFI = 2;

	/**
	 * List of all open status of a request (waiting for response)
	 */
	public static final short[] OPEN_STATUS = new short[] { STATUS_SENT_WAITING_SECOND_RESPONSE,
		STATUS_SENT_WAITING_DELIVERY, STATUS_SENDING, STATUS_CANCELLED_BY_USER, STATUS_SENT_WAITING_RESPONSE };

	/**
	 * List of all possible commandId for request
	 */
	public static final short[] ALLOWED_COMMANDID = new short[] { 10, 13, 32, 33,
		34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61,
		62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89,
		90, 95, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117,
		118, 119, 120, 121, 122 };

	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long requestId;

	/**
	 * Must be one of ALLOWED_COMMANDID. Every allowed value lies in 10..122, so both the value and
	 * its negation fit in the signed byte built by getAndUpdateNotSentStatusCommandId. A value
	 * above 127 would wrap there, and zero would lose its sign.
	 */
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short requestCommandId;

	/**
	 * Type of the request : TYPE_SMS or TYPE_WIFI
	 */
	@Column(type = Column.Type.SmallInt)
	private Short requestType;

	/**
	 * Number of the toolbox version
	 */
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short requestVersionNumber;

	@Column(type = Column.Type.Blob, nullable = false)
	private byte[] requestContent;

	@Column(type = Column.Type.Text)
	private String requestDestinationAddress;

	/**
	 * The date when the request is sent
	 */
	@Column(type = Column.Type.DateTime)
	private Date requestSendDate;

	@Column(type = Column.Type.DateTime, nullable = false)
	private Date requestDate;

	/**
	 * Holds one of the STATUS_ constants. getRelevantCommandId sorts on this column ascending, so
	 * the numeric order of the constants matters: STATUS_SENT_GOOD (0) sorts first.
	 */
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short requestStatus;

	@Column(type = Column.Type.DateTime)
	private Date requestDeliveryReportDate;

	@Column(type = Column.Type.Text, nullable = false)
	protected String requestClass;

	@Column(type = Column.Type.BigInt)
	private Long requestSmsId;

	/**
	 * Counts how far the responses were reported by getAndUpdateNotSentStatusCommandId. 0 means
	 * not reported, 1 means reported while waiting for the second response, and 2 means reported
	 * after reaching STATUS_SENT_GOOD.
	 */
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short requestNumberOfReceivedResponseSentToServer;

	@Column(type = Column.Type.Date)
	private Date requestResponseDate;

	@Column(type = Column.Type.SmallInt)
	private Short requestSmsSuccessState;

	@Column(type = Column.Type.SmallInt)
	private Short requestSmsFailureState;

	public Request(Context context) {
		super(context);
	}

	/**
	 * Returns the lowest value of ALLOWED_COMMANDID that no Request row uses, whatever that row's
	 * status is. Returns null when every allowed id is taken.
	 */
	public static Short getFreeCommandId(Context context) {
		String allowedCommandIdSelectStr = "";
		for (int i = 0; i < ALLOWED_COMMANDID.length; i++) {
			if (i == 0) {
				// Builds an inline table of the allowed ids, for example "SELECT 10 as
				// allowedCommandId UNION SELECT 13 as allowedCommandId ...". The values come only
				// from the constant array.
				allowedCommandIdSelectStr = allowedCommandIdSelectStr.concat("SELECT ").concat(
						String.valueOf(ALLOWED_COMMANDID[i])).concat(" as allowedCommandId");
			} else {
				allowedCommandIdSelectStr = allowedCommandIdSelectStr.concat(" UNION SELECT ").concat(
						String.valueOf(ALLOWED_COMMANDID[i])).concat(" as allowedCommandId");
			}
		}
		// Ascending order makes the first row the smallest free id.
		String query = "SELECT allowedCommandId ".concat("FROM (").concat(allowedCommandIdSelectStr).concat(
		") listCommandId WHERE allowedCommandId NOT IN (SELECT DISTINCT requestCommandId FROM Request) ORDER BY allowedCommandId ASC");

		Cursor cursor = DatabaseManager.getEntityManager(context).executeQuery(query, null);
		AppUtils.log(Log.INFO, Request.class.getSimpleName(), "Command id count : ".concat(String.valueOf(cursor.getCount())));
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		} else {
			cursor.moveToFirst();
			Short commandId = cursor.getShort(cursor.getColumnIndex("allowedCommandId"));
			cursor.close();
			return commandId;
		}
	}

	/**
	 * Return the command id of the request with the lowest status, and close the open requests using it
	 * 
	 * @param context
	 * @return the command id of the request with the lowest status -- -1 if not any
	 */
	public static short getRelevantCommandId(Context context) {
		short commandId = -1;
		Where orderd = null;
		// Sorting every request by status ascending picks the row with the smallest status value,
		// not the most recent one. With no requests at all, the method returns -1 and closes
		// nothing.
		OrderBy[] orderBy = new OrderBy[] { new OrderBy("requestStatus", "ASC") };
		ResultList SortedList = DatabaseManager.getEntityManager(context).getRepository(Request.class).findBy(orderd,
				orderBy);
		if (SortedList.size() > 0) {
			Request request = (Request) SortedList.get(0);
			commandId = request.getRequestCommandId();
		} else {
			SortedList.close();
			return commandId;
		}
		SortedList.close();

		// Every request on that command id still in an OPEN_STATUS state is closed, so none of
		// them keeps holding the id after this call.
		Where whereSignList = new Where("requestStatus", Where.Sign.In, OPEN_STATUS);
		Where whereEqual = new Where("requestCommandId", commandId);
		Where where = new Where("AND", whereSignList, whereEqual);
		ResultList requestsToClosed = DatabaseManager.getEntityManager(context).getRepository(Request.class).findBy(
				where, null);
		for (int i = 0; i < requestsToClosed.size(); i++) {
			Request request = (Request) requestsToClosed.get(i);
			// A request that was only waiting for its second response counts as sent. Any other
			// open state is marked closed for the command id.
			if (request.getRequestStatus() == STATUS_SENT_WAITING_SECOND_RESPONSE) {
				request.setRequestStatus(STATUS_SENT_GOOD);
			} else {
				request.setRequestStatus(STATUS_CLOSED_FOR_COMMAND_ID);
			}
			DatabaseManager.getEntityManager(context).persist(request);
		}
		requestsToClosed.close();

		return commandId;
	}

	public static byte[] getAndUpdateNotSentStatusCommandId(Context context) {
		/**
		 * Clause used to get a result list of all request which number of sent Response is < 2
		 */

		/**
		 * Clause used to get a result list of all request sent by Wi-Fi and which SMS Response isn't received
		 */
		Where firstResponseToSend = new Where("requestStatus", STATUS_SENT_WAITING_SECOND_RESPONSE);
		Where numberResponse = new Where("requestNumberOfReceivedResponseSentToServer", 0);
		Where andClauseFirst = new Where("AND", firstResponseToSend, numberResponse);

		Where secondResponseToSend = new Where("requestStatus", STATUS_SENT_GOOD);
		// A STATUS_SENT_GOOD request qualifies until its counter reaches 2. A request reported
		// once while waiting for its second response is therefore reported again after it
		// succeeds.
		Where numberResponseTwo = new Where("requestNumberOfReceivedResponseSentToServer", new short[] { 0, 1 });
		Where andClauseSecond = new Where("AND", secondResponseToSend, numberResponseTwo);

		Where orClause = new Where("OR", andClauseFirst, andClauseSecond);
		// The most recent response comes first, and ties go to the higher status.
		OrderBy upOrder = new OrderBy("requestResponseDate", "DESC");
		OrderBy lowOrder = new OrderBy("requestStatus", "DESC");

		ResultList requestStoredList = DatabaseManager.getEntityManager(context).getRepository(Request.class).findBy(
				orClause, new OrderBy[] { upOrder, lowOrder });
		AppUtils
		.log(Log.VERBOSE, Request.class.getSimpleName(),
				"There are %d request received having not been reported to server",
				new Object[] { requestStoredList.size() });

		// One byte per matching request, in query order. The array is empty when nothing matches.
		byte[] array = new byte[requestStoredList.size()];
		for (int i = 0; i < requestStoredList.size(); i++) {
			Request request = (Request) requestStoredList.get(i);
			// The sign carries the state. For example, command id 40 gives -40 for
			// STATUS_SENT_GOOD and 40 for a request waiting for its second response.
			int sign = (request.getRequestStatus() == STATUS_SENT_GOOD) ? -1 : 1;
			array[i] = (byte) (sign * request.getRequestCommandId());
			try {
				// Setting the counter to 1 or 2 takes the request out of its matching clause, so
				// it is not reported again in that same state.
				request.setRequestNumberOfReceivedResponseSentToServer((short) ((request.getRequestStatus() == STATUS_SENT_GOOD) ? 2
						: 1));
				DatabaseManager.getEntityManager(context).persist(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		requestStoredList.close();

		return array;
	}

	/**
	 * Get the delay between sending and response of the most recently responded request
	 * 
	 * @param context
	 * @return the delay in seconds, 0 if not any
	 */
	public static long getLastResponseTime(Context context) {
		Where where = new Where("requestResponseDate", Where.Sign.NotEqual, (Date) null);
		OrderBy order = new OrderBy("requestResponseDate", "DESC");
		Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneBy(
				where, new OrderBy[] { order });

		// Both dates must be present. Otherwise, and when no responded request exists, the result
		// is 0.
		if (request != null && request.getRequestResponseDate() != null && request.getRequestSendDate() != null) {
			long temp = request.getRequestResponseDate().getTime() - request.getRequestSendDate().getTime();

			// Integer division truncates, so 2900 ms gives 2. Any delay under a second gives 0,
			// the same value as no data. A response date earlier than the send date gives a
			// negative value.
			return temp / 1000;
		} else {
			return 0;
		}
	}

	/**
	 * Get the request with an open status, on the specified command ID
	 * 
	 * @param context
	 * @param commandId
	 */
	public static Request getOpenedRequestByCommandId(Context context, short commandId) {
		// Matches requests on this command id whose status is in OPEN_STATUS. Once
		// getRelevantCommandId has persisted its updates, no request on the id it returned is left
		// in such a state.
		Where whereEqual = new Where("requestCommandId", commandId);
		Where whereSignIn = new Where("requestStatus", OPEN_STATUS);
		Where where = new Where("AND", whereEqual, whereSignIn);

		Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneBy(
				where, null);
		return request;
	}

	/**
	 * Only waiting for coverage, forbidden by mode and cancelled for needing internet block
	 * sending. Every other status returns true, including the failure statuses, user cancellation
	 * and STATUS_WAITING_USER_CONFIRMATION.
	 */
	public boolean couldBeSentNow() {
		switch (getRequestStatus()) {
		case STATUS_WAITING_COVERAGE:
			return false;
		case STATUS_FORBIDDEN_BY_MODE:
			return false;
		case STATUS_CANCELLED_BECAUSE_NEED_INTERNET:
			return false;
		default:
			return true;
		}
	}

	public boolean isWaitingUserConfirmation() {
		return (getRequestStatus() == STATUS_WAITING_USER_CONFIRMATION);
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		dynamicSetter(requestId);
	}

	public short getRequestCommandId() {
		return requestCommandId;
	}

	public void setRequestCommandId(short requestCommandId) {
		dynamicSetter(requestCommandId);
	}

	public Short getRequestType() {
		return requestType;
	}

	public void setRequestType(Short requestType) {
		dynamicSetter(requestType);
	}

	public short getRequestVersionNumber() {
		return requestVersionNumber;
	}

	public void setRequestVersionNumber(short requestVersionNumber) {
		dynamicSetter(requestVersionNumber);
	}

	public byte[] getRequestContent() {
		return requestContent;
	}

	public void setRequestContent(byte[] requestContent) {
		dynamicSetter(requestContent);
	}

	public String getRequestDestinationAddress() {
		return requestDestinationAddress;
	}

	public void setRequestDestinationAddress(String requestDestinationAddress) {
		dynamicSetter(requestDestinationAddress);
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		dynamicSetter(requestDate);
	}

	public Date getRequestSendDate() {
		return requestSendDate;
	}

	public void setRequestSendDate(Date requestSendingDate) {
		dynamicSetter(requestSendingDate);
	}

	public Date getRequestDeliveryReportDate() {
		return requestDeliveryReportDate;
	}

	public void setRequestDeliveryReportDate(Date requestSentDate) {
		dynamicSetter(requestSentDate);
	}

	public short getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(short requestStatus) {
		dynamicSetter(requestStatus);
	}

	public String getRequestClass() {
		return requestClass;
	}

	public void setRequestClass(String requestClass) {
		dynamicSetter(requestClass);
	}

	public Long getRequestSmsId() {
		return requestSmsId;
	}

	public void setRequestSmsId(Long requestSmsId) {
		dynamicSetter(requestSmsId);
	}

	public short getRequestNumberOfReceivedResponseSentToServer() {
		return requestNumberOfReceivedResponseSentToServer;
	}

	public void setRequestNumberOfReceivedResponseSentToServer(short requestNumberOfReceivedReponseSentToServer) {
		dynamicSetter(requestNumberOfReceivedReponseSentToServer);
	}

	public Date getRequestResponseDate() {
		return requestResponseDate;
	}

	public void setRequestResponseDate(Date requestResponseDate) {
		dynamicSetter(requestResponseDate);
	}

	public Short getRequestSmsSuccessState() {
		return requestSmsSuccessState;
	}

	public void setRequestSmsSuccessState(Short smsSuccessState) {
		dynamicSetter(smsSuccessState);
	}

	public Short getRequestSmsFailureState() {
		return requestSmsFailureState;
	}

	public void setRequestSmsFailureState(Short smsFailureState) {
		dynamicSetter(smsFailureState);
	}

	public ReceivedData findResponse() {
		// Returns one ReceivedData whose receivedDataRequestId equals this request's id.
		Where where = new Where("receivedDataRequestId", requestId);
		ReceivedData response = (ReceivedData) DatabaseManager.getEntityManager(context).getRepository(
				ReceivedData.class).findOneBy(where, null);
		return response;
	}

	public boolean isToolboxRequest() {
		// Compares the stored class name with the fully qualified name of ToolboxRequestHandler,
		// ignoring case. A null requestClass throws NullPointerException.
		return (getRequestClass().equalsIgnoreCase(ToolboxRequestHandler.class.getName()));
	}

	public String getRequestTypeString() {
		String str = "";
		if (getRequestType() != null) {
			switch (getRequestType()) {
			case TYPE_SMS:
				str = "TYPE_SMS";
				break;
			case TYPE_WIFI:
				str = "TYPE_WIFI";
				break;
			default:
				str = "";
				break;
			}
		}
		return str;
	}

}
