/*
 * Maps one part of a concatenated SMS to a table row, linked to its parent through smsPartSmsId
 * and placed by smsPartOrder. The RESULT_ constants are short codes: 0 for a received delivery
 * report, 1 for success, 2 to 5 for errors and 6 for waiting to send. Getters return fields
 * directly, and setters pass values through the inherited dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

/**
 * This class is implemented to separate concatened SMS state. For example, concatened Sms can have success state but failure delivery
 * report on one of its part.
 */
@Table
public class SmsPart extends Entity {

	public static final short RESULT_DELIVERYREPORT_RECEIVED = 0;
	public static final short RESULT_SUCCESS = 1;

	public static final short RESULT_ERROR_GENERIC_FAILURE = 2;
	public static final short RESULT_ERROR_RADIO_OFF = 3;
	public static final short RESULT_ERROR_NULL_PDU = 4;
	public static final short RESULT_ERROR_NO_SERVICE = 5;

	/**
	 * Highest code, 6; nothing in this class checks that smsPartStatus stays within 0 to 6.
	 */
	public static final short RESULT_WAITING_SEND = 6;

	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long smsPartId;

	/**
	 * Non-null parent SMS id, declared as a plain BigInt column with no relation annotation.
	 */
	@Column(type = Column.Type.BigInt, nullable = false)
	private long smsPartSmsId;

	/*
	 * Its the order of part in extended sms
	 */
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short smsPartOrder;

	@Column(type = Column.Type.Text, nullable = false)
	private String smsPartContent;

	/**
	 * Only the creation date is required; the send and delivery-report dates may stay null.
	 */
	@Column(type = Column.Type.DateTime, nullable = false)
	private Date smsPartDate;

	@Column(type = Column.Type.DateTime)
	private Date smsPartSendDate;

	@Column(type = Column.Type.DateTime)
	private Date smsPartDeliveryReportDate;

	/**
	 * Primitive and non-null, so a new instance whose status is never set holds 0. That value
	 * equals RESULT_DELIVERYREPORT_RECEIVED, not RESULT_WAITING_SEND.
	 */
	@Column(type = Column.Type.SmallInt, nullable = false)
	private short smsPartStatus;

	public SmsPart(Context context) {
		super(context);
	}

	public long getSmsPartId() {
		return smsPartId;
	}

	public long getSmsPartSmsId() {
		return smsPartSmsId;
	}

	public short getSmsPartOrder() {
		return smsPartOrder;
	}

	public String getSmsPartContent() {
		return smsPartContent;
	}

	public Date getSmsPartDate() {
		return smsPartDate;
	}

	public Date getSmsPartSendDate() {
		return smsPartSendDate;
	}

	public Date getSmsPartDeliveryReportDate() {
		return smsPartDeliveryReportDate;
	}

	public short getSmsPartStatus() {
		return smsPartStatus;
	}

	public void setSmsPartId(long smsPartId) {
		dynamicSetter(smsPartId);
	}

	public void setSmsPartSmsId(long smsPartSmsId) {
		dynamicSetter(smsPartSmsId);
	}

	public void setSmsPartOrder(short smsPartOrder) {
		dynamicSetter(smsPartOrder);
	}

	public void setSmsPartContent(String smsPartContent) {
		dynamicSetter(smsPartContent);
	}

	public void setSmsPartDate(Date smsPartDate) {
		dynamicSetter(smsPartDate);
	}

	public void setSmsPartSendDate(Date smsPartSendDate) {
		dynamicSetter(smsPartSendDate);
	}

	public void setSmsPartDeliveryReportDate(Date smsPartDeliveryReportDate) {
		dynamicSetter(smsPartDeliveryReportDate);
	}

	public void setSmsPartStatus(short smsPartStatus) {
		dynamicSetter(smsPartStatus);
	}
}
